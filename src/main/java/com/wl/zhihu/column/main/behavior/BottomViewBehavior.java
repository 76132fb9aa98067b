package com.wl.zhihu.column.main.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Pins the view to the bottom of the parent and shifts it opposite to the app bar's offset.
 */
public class BottomViewBehavior extends CoordinatorLayout.Behavior<View> {
    /**
     * CoordinatorLayout inflates behaviors named in XML through this two-argument constructor, so
     * it must stay even though the arguments are unused.
     */
    public BottomViewBehavior(Context context, AttributeSet attrs) {
        super();
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        final CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) dependency.getLayoutParams();
        // Assumes the app bar uses AppBarLayout.Behavior; any other behavior fails this cast.
        final AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
        // The app bar offset is zero when fully expanded and negative as it scrolls away, so
        // negating it moves this view down by the same amount. The translation is set, not added,
        // so repeated changes do not accumulate.
        child.setTranslationY(-behavior.getTopAndBottomOffset());
        return false;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        // Pushing the top margin to the parent height minus the child height puts the child flush
        // with the bottom before the normal layout runs.
        layoutParams.topMargin = parent.getMeasuredHeight() - child.getMeasuredHeight();
        return super.onLayoutChild(parent, child, layoutDirection);
    }
}
