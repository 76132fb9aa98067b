// Stand-in for PhotoView (bm-x, not served): an ImageView that, after enable(), zooms with a
// pinch (ScaleGestureDetector on the image matrix, 1x to 4x) and pans while zoomed. Taps still
// reach the click listener.
package com.bm.library;

import android.content.Context;
import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private static final float MAX_SCALE = 4f;

    private final Matrix zoomMatrix = new Matrix();
    private ScaleGestureDetector scaleDetector;
    private GestureDetector panDetector;
    /** The scale type to return to; non-null while zoomed in. */
    private ScaleType unzoomedType;
    private float scale = 1f;
    private boolean gestureHandled;

    public PhotoView(Context context) {
        super(context);
    }

    /**
     * This stub handles only pinch zoom and panning. The bm-x PhotoView also zooms on a double tap
     * and rotates with two fingers.
     */
    public void enable() {
        if (scaleDetector != null) {
            return;
        }
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (unzoomedType == null) {
                    // Starts from the matrix the current scale type draws with.
                    unzoomedType = getScaleType();
                    zoomMatrix.set(getImageMatrix());
                    scale = 1f;
                    setScaleType(ScaleType.MATRIX);
                }
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                float factor = target / scale;
                scale = target;
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(zoomMatrix);
                if (scale <= 1f) {
                    setScaleType(unzoomedType);
                    unzoomedType = null;
                }
                return true;
            }
        });
        panDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (unzoomedType == null) {
                    return false;
                }
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                setImageMatrix(zoomMatrix);
                gestureHandled = true;
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scaleDetector == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            gestureHandled = false;
        }
        scaleDetector.onTouchEvent(event);
        panDetector.onTouchEvent(event);
        if (scaleDetector.isInProgress() || event.getPointerCount() > 1) {
            gestureHandled = true;
        }
        ViewParent parent = getParent();
        if (parent != null && (unzoomedType != null || gestureHandled)) {
            // Zoomed in, drags move the image rather than the pager.
            parent.requestDisallowInterceptTouchEvent(true);
        }
        if (gestureHandled) {
            // A pinch or pan is no tap: cancel the press so no click follows.
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
