/*
 * Shows the recommendation feed, loaded through RecommendApi.getRecommendFeed as soon as initData
 * runs. Each request carries the shared fields action, cursor and sessionToken. Action "pull"
 * makes handleData replace the list and makes parseCursor read before_id; action "down" appends
 * and reads after_id. The cursor and the token come from the paging links of the last successful
 * response. A login event, listened for while the view exists, wipes the list and starts over with
 * "pull".
 */
package com.wl.zhihu.column.main;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wl.zhihu.column.R;
import com.wl.zhihu.column.main.adapter.RecommendNewAdapter;
import com.wl.zhihu.column.main.base.BaseFragment;
import com.wl.zhihu.column.main.base.BaseRequest;
import com.wl.zhihu.column.main.link.IntentRouter;
import com.wl.zhihu.column.main.model.Paging;
import com.wl.zhihu.column.main.model.recommend.RecommendItem;
import com.wl.zhihu.column.main.model.recommend.RecommendModel;
import com.wl.zhihu.column.main.request.RecommendApi;
import com.wl.zhihu.column.main.view.SimpleSwipeRefreshLayout;

import app.events.EventBus;
import app.events.Listener;
import app.hud.res.Tracker;

import java.util.ArrayList;
import java.util.List;

public class RecommendFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private SimpleSwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RecommendNewAdapter adapter;
    /**
     * Also read by parseCursor and handleData, so it must describe the request currently in
     * flight.
     */
    private String action = "pull";
    /**
     * Empty for the very first request. After that it holds the before_id or after_id taken from a
     * paging link.
     */
    private String cursor = "";
    private List<RecommendItem> items = new ArrayList<>();
    private boolean hasMore = true;
    private Paging paging;
    /**
     * Taken from the next link of each successful response and sent with the following request, a
     * refresh included.
     */
    private String sessionToken = "";

    /**
     * After a login the old feed is dropped and reloaded from the top. The listener is registered
     * in onViewCreated and unregistered in onDestroyView.
     */
    private Listener loginListener = new Listener() {
        @Override
        public void onEvent(Object ev) {//登录完成
            items.clear();
            adapter.notifyDataSetChanged();
            action = "pull";
            cursor = "";
            loadData();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected void initView(View root) {
        refreshLayout = findView(root, R.id.refreshLayout);
        recyclerView = findView(root, R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData(Bundle rootBundle) {
        refreshLayout.showRefreshing();
        initAdapter();
        loadData();
    }

    private String parseCursor(String url) {
        Uri uri = Uri.parse(url);
        // Example: with action "pull" and a previous link carrying before_id=15, the cursor is 15.
        // With action "down", the link's after_id is returned instead.
        return "pull".equals(action) ? uri.getQueryParameter("before_id") : uri.getQueryParameter("after_id");
    }

    private String getSessionToken(String url) {
        return Uri.parse(url).getQueryParameter("session_token");
    }

    private void initAdapter() {
        adapter = new RecommendNewAdapter();
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item's extra serves both as the routing input and, through its type,
                // as the value passed to Tracker.track.
                RecommendItem item = RecommendFragment.this.adapter.getData().get(position);
                IntentRouter.openRecommend(getContext(), item.extra);
                Tracker.track(item.extra.type);
            }
        });
    }

    private void loadData() {
        RecommendApi api = new RecommendApi(this);
        api.setRefreshLayout(refreshLayout);
        api.getRecommendFeed(new BaseRequest.ResultCallback<RecommendModel>() {
            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                adapter.loadMoreFail();
                hasMore = true;
            }

            @Override
            protected void onResult(RecommendModel result) {
                super.onResult(result);
                // A response carrying an error fails like a failed request. Items, paging and the
                // session token stay as they were.
                if (result.error == null) {
                    handleData(result);
                } else {
                    adapter.loadMoreFail();
                    hasMore = true;
                }
            }
        }, action, cursor, action, sessionToken, true);
    }

    private void handleData(RecommendModel result) {
        paging = result.getPaging();
        // The token is read from the next link, not the previous one, even when the response was a
        // pull.
        sessionToken = getSessionToken(paging.getNext());
        hasMore = true;
        adapter.loadMoreComplete();
        // Only "pull" replaces the list, and "down" pages append to it.
        if ("pull".equals(action)) items.clear();
        items.addAll(result.getData());
        // With no items, the adapter is not updated and no end marker is set.
        if (!items.isEmpty()) {
            adapter.setNewData(items);
            if (result.getPaging().is_end()) {
                adapter.loadMoreEnd();
                hasMore = false;
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (hasMore) {
            // action must be set before parseCursor, which reads it to pick after_id here. The
            // flag is cleared first so duplicate load-more callbacks are dropped until handleData
            // or a failure runs.
            action = "down";
            hasMore = false;
            cursor = parseCursor(paging.getNext());
            loadData();
        }
    }

    @Override
    public void onRefresh() {
        action = "pull";
        // If there is no paging yet because no load has succeeded, the cursor keeps its current
        // value, which is the empty initial one.
        if (paging != null) {
            cursor = parseCursor(paging.getPrevious());
        }
        loadData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getInstance("login_success").register(loginListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance("login_success").unregister(loginListener);
    }

}
