/*
 * Keeps one group of children visible at a time: XML children are the content, placeholder views
 * are inflated per state, and setViewState shows the children whose state matches and hides all
 * the others.
 */
package com.raltalia.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Shows one state at a time: 0 content (the children declared in XML), 1 network error, 2 empty,
 * 3 loading. The views of states 1-3 come from setViewForState.
 */
public class LoadingLayout extends FrameLayout {

    /**
     * Maps a state to its inflated placeholder view; each state holds at most one view, replaced
     * by setViewForState.
     */
    private final SparseArray<View> stateViews = new SparseArray<>();
    private int viewState = 0;

    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The XML children are added after the constructor ran, so the current state is applied again.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setViewState(viewState);
    }

    public void setViewForState(int layoutRes, int state) {
        View old = stateViews.get(state);
        if (old != null) {
            removeView(old);
        }
        View view = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        stateViews.put(state, view);
        addView(view);
        // A placeholder added while its state is current shows at once; otherwise it stays hidden
        // until that state is set.
        view.setVisibility(state == viewState ? VISIBLE : GONE);
    }

    public View getViewForState(int state) {
        return stateViews.get(state);
    }

    public int getViewState() {
        return viewState;
    }

    public void setViewState(int state) {
        viewState = state;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int index = stateViews.indexOfValue(child);
            // indexOfValue compares by reference, and any child not registered for a state counts
            // as content, state 0. Example: setting state 3 with no loading view registered hides
            // every child.
            int childState = index >= 0 ? stateViews.keyAt(index) : 0;
            child.setVisibility(childState == state ? VISIBLE : GONE);
        }
    }
}
