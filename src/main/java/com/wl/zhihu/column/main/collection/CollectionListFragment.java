/*
 * Shows a paged list of explore collections under a collapsing app bar. The first page loads
 * lazily: onViewCreated and setUserVisibleHint meet in one check that needs the view, a visible
 * hint and an empty list. Paging state is offset, offsetStep and canLoadMore: onLoadMoreRequested
 * advances it, onRefresh resets it and loadData's callbacks settle it. App bar movement is watched
 * in two ways. An offset listener keeps appBarOffset, which decides whether pull-to-refresh is
 * enabled. A ScrollObserverAppBarLayout on the list reports each app bar change, and its top
 * offset is posted on an EventBus channel. Tapping a row opens CollectionDetailListActivity with
 * that collection's id.
 */
package com.wl.zhihu.column.main.collection;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.raltalia.library.util.DisplayUtil;
import com.raltalia.library.util.NetworkUtil;
import com.raltalia.library.util.ToastUtil;
import com.wl.zhihu.column.R;
import com.wl.zhihu.column.main.base.BaseFragment;
import com.wl.zhihu.column.main.base.BaseRequest;
import com.wl.zhihu.column.main.behavior.ScrollObserverAppBarLayout;
import com.wl.zhihu.column.main.model.collection.ArticleListResponse;
import com.wl.zhihu.column.main.model.collection.CollectionItem;
import com.wl.zhihu.column.main.request.CollectionApi;
import com.wl.zhihu.column.main.view.SimpleSwipeRefreshLayout;

import app.events.EventBus;
import app.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class CollectionListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener
        , ScrollObserverAppBarLayout.OnScrollListener, BaseQuickAdapter.RequestLoadMoreListener {


    private Toolbar toolbar;
    private SimpleSwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CollectionListAdapter adapter;
    /**
     * Item offset of the page most recently requested; 0 is the first page, whose reply replaces
     * the list.
     */
    private int offset = 0;
    /**
     * What the running load more added to offset: 20, or 0 offline. A failed page takes it back.
     */
    private int offsetStep;
    /**
     * Keeps load-more requests from overlapping: cleared when one starts, set by any reply or
     * failure, and left false after the last page.
     */
    private boolean canLoadMore = true;
    /**
     * Backing list for the adapter; click positions index into it, and its emptiness decides
     * whether the lazy first load runs.
     */
    private List<CollectionItem> collections = new ArrayList<>();
    /**
     * Last vertical offset reported by the app bar: 0 when fully expanded, negative as it
     * collapses.
     */
    private int appBarOffset;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collection_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        toolbar.setTitle("收藏");
        toolbar.setVisibility(View.GONE);
        // initAdapter uses recyclerView, so initView must already have run.
        initAdapter();

    }
    /**
     * Set in onViewCreated; a pager can deliver the visibility hint before then, and this flag
     * makes that early call do nothing.
     */
    private boolean viewCreated;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        // MainActivity adds this fragment without a pager, so no hint arrives there: its default
        // (visible) hint loads it now; a pager's other page keeps waiting for its hint.
        setUserVisibleHint(getUserVisibleHint());
    }

    // loads the first page lazily once the fragment becomes visible
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The isEmpty check stops later visibility changes from reloading once rows are shown. A
        // first load that fails or returns nothing leaves the list empty, so the next visible hint
        // tries again.
        if (viewCreated && isVisibleToUser && collections.isEmpty()) {
            refreshLayout.showRefreshing();
            loadData();
        }
    }

    private void initAdapter() {
        this.adapter = new CollectionListAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped collection's id becomes the "id" extra that
                // CollectionDetailListActivity reads.
                String itemId = collections.get(position).getId();
                Intent detailIntent = new Intent(getContext(), CollectionDetailListActivity.class);
                detailIntent.putExtra("id", itemId);
                startActivity(detailIntent);
            }
        });
    }

    private void loadData() {
        // The offset this page is asked for; a reply that lands after a refresh reset it is stale.
        final int pageOffset = offset;
        CollectionApi api = new CollectionApi(this);
        api.setRefreshLayout(refreshLayout);
        api.getExploreCollections(new BaseRequest.ResultCallback<ArticleListResponse>() {
            @Override
            public void onFailure(int status, String msg) {
                super.onFailure(status, msg);
                // Re-opening load-more after a failure lets the user retry the failed page from the
                // footer.
                adapter.loadMoreFail();
                canLoadMore = true;
                // Steps back over the failed page: offset 40 with step 20 returns to 20, so the
                // next load-more asks for 40 again; offset 0 stays 0.
                offset -= offset > 0 ? offsetStep : 0;
            }

            @Override
            protected void onResult(ArticleListResponse response) {
                super.onResult(response);
                // A reply for offset 20 that arrives after a refresh reset offset to 0 is dropped,
                // so it cannot be appended to the new list.
                if (pageOffset != offset) return;
                adapter.loadMoreComplete();
                canLoadMore = true;
                if (response.getError() == null) {
                    // Only a first-page reply clears the list; later pages append.
                    if (offset == 0)collections.clear();
                    collections.addAll(response.getData());
                    adapter.setNewData(collections);
                    if (response.getPaging().is_end()) {
                        adapter.loadMoreEnd();
                        // Stays false until a later reply, such as a refresh, reopens it before
                        // applying its data.
                        canLoadMore = false;
                    }
                } else {
                    // An error in the reply body is treated like a failed request: a toast, the
                    // footer's retry state, and the offset stepped back.
                    ToastUtil.show(getContext(), response.getError().getMessage());
                    adapter.loadMoreFail();
                    offset -= offset > 0 ? offsetStep : 0;
                }
            }
        }, offset);
    }

    @Override
    public void onLoadMoreRequested() {
        if (!canLoadMore)return;
        // Cleared before the request, so repeated footer triggers return early until the reply or
        // failure arrives.
        canLoadMore = false;
        offsetStep = NetworkUtil.isNetworkAvailable(getContext()) ? 20 : 0;
        // Online, the step is 20, so offset 0 becomes 20. Offline, the step is 0, so the same page
        // is requested again.
        offset += offsetStep;
        loadData();
    }

    @Override
    public void onScrolled(CoordinatorLayout parent, View child, View dependency) {
        final CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) dependency.getLayoutParams();
        // A scrolling-view behavior depends on the app bar, so dependency is that bar; the cast
        // needs it to use AppBarLayout.Behavior.
        final AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
        int topOffset = behavior.getTopAndBottomOffset();
        // Publishes the top offset (0 when expanded, negative when collapsed) under the
        // "scroll_oberver_key" instance on every app bar change.
        EventBus.getInstance("scroll_oberver_key").post(topOffset);
    }

    @Override
    protected void initView(View view) {
        toolbar = view.findViewById(R.id.collection_list_toolbar);
        refreshLayout = view.findViewById(R.id.collection_list_refresh);
        recyclerView = view.findViewById(R.id.collection_list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        int offsetStart = DisplayUtil.dp2px(getContext(), 20);
        int offsetEnd = DisplayUtil.dp2px(getContext(), 100);
        // SwipeRefreshLayout takes pixels, so both dp values are converted first; the spinner
        // scales in, starting at 20dp and resting at 100dp.
        refreshLayout.setProgressViewOffset(true, offsetStart, offsetEnd);

        AppBarLayout appBarLayout = view.findViewById(R.id.app_bar_layout);
        refreshLayout.setOnRefreshListener(this);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                Logger.debug(verticalOffset);
                // Only stored here; it takes effect the next time the list's scroll listener
                // re-evaluates pull-to-refresh.
                appBarOffset = verticalOffset;
            }
        });
        // pull-to-refresh only when the list is at the top and the app bar is fully expanded
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(-1) is false only at the top. With the list at the top but
                // appBarOffset at -120, refresh stays disabled.
                refreshLayout.setEnabled(!recyclerView.canScrollVertically(-1) && appBarOffset == 0);
            }
        });

        // Installing the behavior in code replaces whatever behavior the layout params held, and
        // setting this fragment as listener routes every app bar change to onScrolled.
        final ScrollObserverAppBarLayout behavior = new ScrollObserverAppBarLayout();
        ((CoordinatorLayout.LayoutParams) recyclerView.getLayoutParams()).setBehavior(behavior);
        behavior.setScrollListener(this);
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 makes the reply replace the list and makes any in-flight load-more reply
        // stale.
        offset = 0;
        loadData();
    }

    private class CollectionListAdapter extends BaseQuickAdapter<CollectionItem, BaseViewHolder> {
        public CollectionListAdapter() {
            super(R.layout.item_explore_collection);
        }

        @Override
        protected void convert(BaseViewHolder holder, CollectionItem item) {
            TextView title = holder.getView(R.id.explore_collection_title);
            TextView description = holder.getView(R.id.description);
            ImageView avatar = holder.getView(R.id.explore_collection_avatar);
            TextView creatorName = holder.getView(R.id.creator_name);
            TextView followers = holder.getView(R.id.explore_collection_follower_count);
            // An empty description is hidden, so the row does not keep a blank line for it.
            description.setVisibility(TextUtils.isEmpty(item.getDescription()) ? View.GONE : View.VISIBLE);
            description.setText(item.getDescription());
            title.setText(item.getTitle());
            // Formats the follower count followed by a fixed label, and the creator line wraps the
            // creator's name in fixed text.
            followers.setText(String.format("%s 人关注", item.getFollower_count()));
            String avatarUrl = item.getCreator().getAvatar_url();
            RequestBuilder<Drawable> builder = Glide.with(mContext).load(avatarUrl);
            builder.transition(new DrawableTransitionOptions().crossFade());
            builder.apply(new RequestOptions().centerCrop()).into(avatar);
            creatorName.setText(String.format("由%s创建", item.getCreator().getName()));
        }
    }

}
