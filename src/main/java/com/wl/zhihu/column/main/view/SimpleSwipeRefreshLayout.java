/*
 * Adds a way to start the refresh spinner from code and to tell that kind of refresh apart from
 * one the user pulled. One flag carries this state: showRefreshing sets it, setRefreshing(false)
 * clears it, and both the posted start and shouldRefresh read it.
 */
package com.wl.zhihu.column.main.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SimpleSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * True from a spinner started in code until setRefreshing(false) ends it.
     */
    private boolean refreshingFromCode;

    /**
     * Only the XML constructor exists, so this view can only be created from a layout.
     */
    public SimpleSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts the spinner without a pull. It is posted because the spinner does not show before the
     * first layout; it is skipped if setRefreshing(false) came first.
     */
    public void showRefreshing() {
        refreshingFromCode = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (refreshingFromCode) {
                    // The base method is called directly; the override would leave the flag
                    // unchanged for true anyway.
                    SimpleSwipeRefreshLayout.super.setRefreshing(true);
                }
            }
        });
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        if (!refreshing) {
            // Only false clears the flag. A user pull calls setRefreshing(true), which leaves the
            // flag false, so shouldRefresh keeps returning true during pulls.
            refreshingFromCode = false;
        }
        super.setRefreshing(refreshing);
    }

    /**
     * False while a refresh started in code is still running. A pull is already refreshing when
     * onRefresh calls this, so isRefreshing() cannot be used here.
     */
    public boolean shouldRefresh() {
        return !refreshingFromCode;
    }
}
