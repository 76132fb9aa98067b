/*
 * Glide transformation that center-crops an image to the requested size and redraws it with
 * rounded corners. The result goes into an ARGB_8888 bitmap, taken from Glide's pool when one of
 * that size is available.
 */
package com.wl.zhihu.column.main.link;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class RoundedCornersTransformation extends BitmapTransformation {

    private final float radius;

    /**
     * 设置圆角大小
     *
     * @param context context
     * @param dp      dp
     */
    public RoundedCornersTransformation(Context context, int dp) {
        // The radius in pixels comes from the system display density, not from context; for
        // example, 5dp at density 3.0 gives 15px.
        radius = dp * Resources.getSystem().getDisplayMetrics().density;
    }

    private Bitmap roundBitmap(BitmapPool pool, Bitmap bitmap) {
        if (null == bitmap) {
            return null;
        }
        // Same size as the cropped input; a new bitmap is created when the pool has none.
        Bitmap result = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (null == result) {
            result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader paints the source only inside the rounded rectangle, so the corners outside
        // it are not drawn.
        paint.setShader(new BitmapShader(bitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode
                .CLAMP));
        paint.setAntiAlias(true);
        RectF rectf = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(rectf, radius, radius, paint);

        return result;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first means the corners are rounded at the output size, not at the source size.
        return roundBitmap(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
