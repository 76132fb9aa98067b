/*
 * A LinearLayoutManager that passes its context, orientation and direction straight to the base
 * class and differs from it only in how a layout pass ends on one exception type.
 */
package com.wl.zhihu.column.main.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swallows the "Inconsistency detected" IndexOutOfBoundsException that RecyclerView throws when the
 * data changes during a layout pass.
 */
public class NoBugLinearLayoutManager extends LinearLayoutManager {

    public NoBugLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // After the trace is printed, the layout pass simply ends, so rows can stay stale
            // until the next layout. Exceptions of any other type still propagate.
            e.printStackTrace();
        }
    }
}
