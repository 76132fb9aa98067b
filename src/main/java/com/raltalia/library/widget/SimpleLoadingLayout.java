/*
 * Extends LoadingLayout with three preset state views, numbered 1 to 3, and shows state 3 on
 * construction. Taps on the state 1 view go to an optional OnReloadClickListener so the caller can
 * retry.
 */
package com.raltalia.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.hud.res.LayoutRes;

public class SimpleLoadingLayout extends LoadingLayout implements View.OnClickListener {

    public interface OnReloadClickListener {
        void onReloadClick();
    }

    private OnReloadClickListener onReloadClickListener;

    public SimpleLoadingLayout(Context context) {
        this(context, null);
    }

    public SimpleLoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleLoadingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // States: 3 loading, 2 empty, 1 network error
        setViewForState(LayoutRes.loading_view_layout, 3);
        setViewForState(LayoutRes.empty_view_layout, 2);
        setViewForState(LayoutRes.network_error_view_layout, 1);
        // Must follow the setViewForState call for state 1, so that the view exists before it
        // receives the click listener.
        getViewForState(1).setOnClickListener(this);

        setViewState(3);
    }

    /**
     * In the shown code, only the state 1 view registers this listener. Without a reload listener,
     * the tap is ignored.
     */
    @Override
    public void onClick(View v) {
        if (onReloadClickListener != null) {
            onReloadClickListener.onReloadClick();
        }
    }

    public void setOnReloadClickListener(OnReloadClickListener onReloadClickListener) {
        this.onReloadClickListener = onReloadClickListener;
    }

}
