/*
 * Wraps a SwipeRefreshLayout and a LoadMoreListView, inflated from one layout into this
 * LinearLayout, behind a single widget. The constructor reads the divider attributes, then makes
 * this widget the refresh, load-more and item-click listener of the inner views. Each of those
 * callbacks is relayed to the caller's listener when one is set. Callers drive state through
 * setRefresh, setCanLoadMore and setLoadComplete, which delegate to the inner views, and the
 * getters expose those views for anything else.
 */
package com.raltalia.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.raltalia.library.util.DisplayUtil;

import app.hud.res.LayoutRes;
import app.hud.res.StyleableRes;
import app.hud.res.ViewIds;

public class RefreshAndLoadMoreListView extends LinearLayout implements SwipeRefreshLayout.OnRefreshListener,
        LoadMoreListView.OnLoadMoreListener, android.widget.AdapterView.OnItemClickListener {
    private SwipeRefreshLayout swipeLayout;
    private LoadMoreListView loadMoreListView;
    private OnItemClickListener itemClickListener;
    private OnRefreshAndLoadMoreListener refreshAndLoadMoreListener;

    public RefreshAndLoadMoreListView(Context context) {
        this(context, null);
    }

    public RefreshAndLoadMoreListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here with defStyle 0. The attributes are read before
     * inflation, and the TypedArray is recycled only at the end, once both values have been used.
     */
    public RefreshAndLoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
//        自定义分割线
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.RefreshAndLoadMoreListView, defStyle, 0);

        // Falls back to DisplayUtil.dp2px(context, 1.0F) when no android:dividerHeight is given.
        int dividerHeight = typedArray.getDimensionPixelSize(StyleableRes.RefreshAndLoadMoreListView_android_dividerHeight, DisplayUtil.dp2px(context,1.0F));
        Drawable divider = typedArray.getDrawable(StyleableRes.RefreshAndLoadMoreListView_android_divider);

        // With this as root, inflate attaches the layout's views to this LinearLayout and returns
        // it, so the lookups search the inflated children. Both ids must exist in that layout, or
        // the fields stay null and the calls below throw.
        View v = inflate(context, LayoutRes.refresh_and_loadmore_listview, this);
        swipeLayout = v.findViewById(ViewIds.refreshAndLoadMoreSwipeLayout);
        loadMoreListView = v
                .findViewById(ViewIds.refreshAndLoadMoreListView);
        swipeLayout.setColorSchemeColors(Color.BLUE, Color.RED, Color.GREEN, Color.MAGENTA);
        // 自定义分割线
        if (divider!=null) {
            loadMoreListView.setDivider(divider);
        }
        // An explicit height of 0 is skipped, leaving the list's own divider height in place.
        if (dividerHeight!=0) {
            loadMoreListView.setDividerHeight(dividerHeight);
        }

        // Registering this widget rather than the caller's listener lets callers set or replace
        // listeners later without touching the inner views.
        swipeLayout.setOnRefreshListener(this);
        loadMoreListView.setOnLoadMoreListener(this);
        loadMoreListView.setOnItemClickListener(this);
        typedArray.recycle();
    }

    public LoadMoreListView getLoadMoreListView() {
        return loadMoreListView;
    }

    public SwipeRefreshLayout getSwipeLayout() {
        return swipeLayout;
    }

    /**
     * Relays list clicks to the caller's listener; with none set, the click is dropped.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(parent, view, position, id);
        }
    }

    public void setAdapter(ListAdapter adapter) {
        loadMoreListView.setAdapter(adapter);
    }

    public void setCanLoadMore(boolean can) {
        loadMoreListView.setCanLoadMore(can);
    }

    public void setLoadComplete() {
        loadMoreListView.loadComplete();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnRefreshAndLoadMoreListener(
            OnRefreshAndLoadMoreListener refreshAndLoadMoreListener) {
        this.refreshAndLoadMoreListener = refreshAndLoadMoreListener;
    }

    /**
     * Shows or hides the swipe spinner. onRefresh only relays and does not clear it, so the caller
     * passes false here when its refresh work completes.
     */
    public void setRefresh(boolean refresh) {
        swipeLayout.setRefreshing(refresh);
    }

    /**
     * Called by swipeLayout on a pull gesture; does nothing without an
     * OnRefreshAndLoadMoreListener.
     */
    @Override
    public void onRefresh() {
        if (refreshAndLoadMoreListener != null) {
            refreshAndLoadMoreListener.onRefresh();
        }
    }

    /**
     * Called by loadMoreListView through the listener registered in the constructor.
     */
    @Override
    public void onLoadMore() {
        if (refreshAndLoadMoreListener != null) {
            refreshAndLoadMoreListener.onLoadMore();
        }
    }

    /**
     * A single listener receives both refresh and load-more events.
     */
    public interface OnRefreshAndLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

}
