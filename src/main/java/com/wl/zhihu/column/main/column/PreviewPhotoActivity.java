/*
 * Full-screen viewer that pages through image URLs passed in the intent, shows a counter such as
 * 3/7, and can save the current image to external storage. initData reads the "imageList" and
 * "position" extras, builds the pager adapter and moves to the starting page. The page listener
 * set in initView keeps the counter and the position field in step while the user swipes. Tapping
 * save asks for write-storage permission; if granted, saveCurrentImage decodes the image at
 * position into a bitmap, writes it to a new file under Pictures and broadcasts a media scan.
 * Tapping an image or the close text finishes the page.
 */
package com.wl.zhihu.column.main.column;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.bm.library.PhotoView;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.raltalia.library.util.ToastUtil;
import com.wl.zhihu.column.R;
import com.wl.zhihu.column.main.base.BaseActivity;

import imaging.bitmap.io.BitmapSaver;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

public class PreviewPhotoActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private TextView counterText;
    private PreviewPagerAdapter pagerAdapter;

    private ArrayList<String> imageList;
    /**
     * Index of the page on screen. It starts from the extra, onPageScrolled overwrites it, and
     * saveCurrentImage reads it.
     */
    private int position;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setBlackSystemBars();
        // A missing extra leaves imageList null, which the adapter treats as zero pages and which
        // also hides the counter.
        imageList = getIntent().getStringArrayListExtra("imageList");
        position = getIntent().getIntExtra("position", 0);
        pagerAdapter = new PreviewPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(position, true);
        counterText.setVisibility(imageList == null ? View.GONE : View.VISIBLE);
        // The counter is one-based: starting at position 2 with five images shows 3/5.
        counterText.setText(String.format("%s/%s", position + 1, imageList != null ? imageList.size() : 0));
    }

    private void setBlackSystemBars(){
        // 5.0以上系统修改状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            //设置状态栏颜色
            window.setStatusBarColor(Color.BLACK);
            //设置导航栏颜色
            window.setNavigationBarColor(Color.BLACK);
        }
    }

    @Override
    protected void initView() {
        viewPager = findView(R.id.view_pager);
        findView(R.id.tool_bar);
        counterText = findView(R.id.counter_text);
        this.setOnClickListeners(this, this.findView(R.id.close_text_view),
                this.findView(R.id.save_text_view));
        // onPageScrolled fires repeatedly during a drag with the index of the leftmost visible
        // page. The counter and position therefore follow the scroll, not only settled pages.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                counterText.setText(String.format("%s/%s", position + 1, imageList != null ? imageList.size() : 0));
                PreviewPhotoActivity.this.position = position;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.close_text_view:
                finishPage();
                break;
            case R.id.save_text_view:
                // Saving waits for the WRITE_EXTERNAL_STORAGE result. If permission is refused,
                // nothing happens and no message is shown.
                com.tbruyelle.rxpermissions.RxPermissions.getInstance(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new rx.functions.Action1<Boolean>() {
                            @Override
                            public void call(Boolean granted) {
                                if (granted){
                                    saveCurrentImage();
                                }
                            }
                        });
                break;
        }
    }

    private void saveCurrentImage() {
        if (imageList != null) {
            // Glide loads the URL at the current position as a Bitmap in the background, and
            // onResourceReady runs once it is decoded. With a null list, no save is attempted.
            RequestBuilder<Bitmap> bitmapRequestBuilder = com.bumptech.glide.Glide.with(this).asBitmap();
            bitmapRequestBuilder.load(imageList.get(position));
            bitmapRequestBuilder.into(new CustomTarget<Bitmap>() {
                @Override
                public void onLoadCleared(Drawable placeholder) {

                }

                @Override
                public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                    String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                            File.separator + "Pictures" + File.separator + "zhiFouColumn";

                    File file = new File(absolutePath);

                    // mkdir creates just this one directory level.
                    if (!file.exists()) {
                        file.mkdir();
                    }

                    // A random UUID name makes every save a new file, so saving the same image
                    // twice gives two files.
                    absolutePath = absolutePath + File.separator + UUID.randomUUID() + ".jpg";
                    BitmapSaver.saveToFile(resource, new File(absolutePath));

                    ToastUtil.show(PreviewPhotoActivity.this, "成功保存到相册!");

                    // 通知图库更新
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    // Broadcasting the file URI asks the media scanner to index the new image so
                    // gallery apps list it.
                    Uri uri = Uri.fromFile(new File(absolutePath));
                    intent.setData(uri);
                    sendBroadcast(intent);
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_photo;
    }

    @Override
    protected boolean useImmersiveStatusBar() {
        return false;
    }

    /**
     * Creates one zoomable PhotoView per page as needed and removes it when the page is destroyed.
     * The view itself is the page's key object, which is why isViewFromObject compares identity.
     */
    private class PreviewPagerAdapter extends androidx.viewpager.widget.PagerAdapter {

        @Override
        public int getCount() {
            return imageList != null ? imageList.size() : 0;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull final ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.enable();
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Each page loads its own URL into its view, sized with FIT_CENTER.
            com.bumptech.glide.Glide.with(container.getContext()).load(imageList.get(position)).into(photoView);
            container.addView(photoView);
            // A tap on the image closes the viewer, the same as the close text.
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PreviewPhotoActivity.this.finishPage();
                }
            });
            return photoView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

    }
}
