/*
 * A scrolling-view behavior that, on each change of the view it depends on, first passes parent,
 * child and dependency to an optional listener, then applies the normal scrolling-view placement.
 */
package com.wl.zhihu.column.main.behavior;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class ScrollObserverAppBarLayout extends AppBarLayout.ScrollingViewBehavior {

    private OnScrollListener scrollListener;

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // The listener is optional; with none set, this behaves exactly like the plain
        // scrolling-view behavior.
        if (scrollListener != null)scrollListener.onScrolled(parent, child, dependency);
        return super.onDependentViewChanged(parent, child, dependency);
    }

    public void setScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    public interface OnScrollListener {
        void onScrolled(CoordinatorLayout parent, View child, View dependency);
    }
}
