/*
 * One callback with the parameters of a CoordinatorLayout behaviour's onDependentViewChanged: the
 * parent layout, the reacting child and the view it depends on.
 */
package com.wl.zhihu.column.main.listener;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Tells the host activity that a dependent view in the coordinator layout changed, e.g. the app
 * bar scrolled.
 */
public interface CoordinatorListener {
    void onDependentViewChanged(CoordinatorLayout parent, View child, View dependency);
}
