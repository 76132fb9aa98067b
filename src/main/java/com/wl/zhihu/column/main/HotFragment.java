/*
 * Shows a hot list, filtered by a horizontal strip of category tags and loaded page by page
 * through RecommendApi.getHotList. Two fields hold the shared request state: category, set by a
 * tag tap, and lastId. When lastId is "0" the request is a first page and handleData replaces the
 * list; an after_id taken from the paging next link makes it append instead. Tag taps,
 * pull-to-refresh and the first visible showing each set or keep lastId and then call loadData.
 * Taps on list items send question links to a native screen and every other link to a web view.
 */
package com.wl.zhihu.column.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wl.zhihu.column.R;
import com.wl.zhihu.column.main.adapter.IndexHotAdapter;
import com.wl.zhihu.column.main.adapter.IndexHotTagAdapter;
import com.wl.zhihu.column.main.base.BaseFragment;
import com.wl.zhihu.column.main.base.BaseRequest;
import com.wl.zhihu.column.main.base.CommonWebView;
import com.wl.zhihu.column.main.model.Paging;
import com.wl.zhihu.column.main.model.hottag.CardItem;
import com.wl.zhihu.column.main.model.hottag.CardList;
import com.wl.zhihu.column.main.model.hottag.IndexHotTagModel;
import com.wl.zhihu.column.main.question.QuestionWithAnswerListActivity;
import com.wl.zhihu.column.main.request.RecommendApi;
import com.wl.zhihu.column.main.view.NoBugLinearLayoutManager;
import com.wl.zhihu.column.main.view.SimpleSwipeRefreshLayout;

import app.hud.res.Tracker;

import java.util.ArrayList;
import java.util.List;

public class HotFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private SimpleSwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView, tagRecyclerView;
    private IndexHotAdapter hotAdapter;
    private IndexHotTagAdapter tagAdapter;
    /**
     * Paging cursor sent with each request. "0" asks for the start of the category.
     */
    private String lastId = "0";
    private Paging paging;
    /**
     * Cleared by onLoadMoreRequested before a request goes out and set back on a response or
     * failure, so only one load-more is in flight. It stays false once a successful load that
     * shows items reports the end.
     */
    private boolean hasMore = true;
    private boolean hasViewCreated;
    /**
     * Accumulated cards for the current category. When it is empty, onVisibilityChanged triggers a
     * first load.
     */
    private List<CardItem> items = new ArrayList<>();
    /**
     * Matches the type of the one tag that buildCategories marks as selected, so the strip and the
     * first request agree.
     */
    private String category = "total";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hot;
    }

    @Override
    protected void initView(View root) {
        refreshLayout = findView(root, R.id.refreshLayout);
        recyclerView = findView(root, R.id.recyclerView);
        tagRecyclerView = findView(root, R.id.tagRecyclerView);
        tagRecyclerView.setLayoutManager(new NoBugLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData(Bundle rootBundle) {
        initTagAdapter();
        initHotAdapter();
    }

    private String getSessionToken(String url) {
        return Uri.parse(url).getQueryParameter("session_token");
    }

    private void initHotAdapter() {
        hotAdapter = new IndexHotAdapter();
        recyclerView.setAdapter(hotAdapter);
        hotAdapter.setOnLoadMoreListener(this, recyclerView);
        hotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String url = hotAdapter.getData().get(position).target.link.url;
                String title = hotAdapter.getData().get(position).target.title_area.text;

                //统计
                String domain = Uri.parse(url).getAuthority();

                // The link's authority is tracked before any routing, so a link with no path is
                // still tracked even though nothing opens.
                Tracker.track(domain);

                //跳转
                List<String> segments = Uri.parse(url).getPathSegments();
                if (segments == null || segments.isEmpty()) return;

                String type = segments.get(0);
                // Example: a link whose path is /question/123 gives type question and id 123,
                // which opens the answer list with the extra "id" set to 123. A path of just
                // /question has no id and goes to the web view.
                String id = segments.size() > 1 ? segments.get(1) : null;

                // Question links with an id open the native answer list. Every other link opens
                // the URL in the web view with the card title.
                if ("question".equals(type) && id != null) {
                    Intent intent = new Intent(getContext(), QuestionWithAnswerListActivity.class);
                    intent.putExtra("id", id);
                    openActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), CommonWebView.class);
                    CommonWebView.Companion.start(intent, title, url);
                    openActivity(intent);
                }
            }
        });
    }

    /**
     * Ten tags, each with a label, a request type and a selected flag. Only the first one, total,
     * starts selected.
     */
    private List<IndexHotTagModel> buildCategories() {
        List<IndexHotTagModel> tags = new ArrayList<>();
        tags.add(new IndexHotTagModel("全部", "total", true));
        tags.add(new IndexHotTagModel("科学", "science", false));
        tags.add(new IndexHotTagModel("数码", "digital", false));
        tags.add(new IndexHotTagModel("体育", "sport", false));
        tags.add(new IndexHotTagModel("时尚", "fashion", false));
        tags.add(new IndexHotTagModel("影视", "film", false));
        tags.add(new IndexHotTagModel("校园", "school", false));
        tags.add(new IndexHotTagModel("汽车", "car", false));
        tags.add(new IndexHotTagModel("深度", "depth", false));
        tags.add(new IndexHotTagModel("关注", "focus", false));
        return tags;
    }

    private void initTagAdapter() {
        tagAdapter = new IndexHotTagAdapter();
        tagRecyclerView.setAdapter(tagAdapter);
        tagAdapter.setNewData(buildCategories());
        tagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<IndexHotTagModel> tags = tagAdapter.getData();
                for (int i = 0; i < tags.size(); i++) {
                    // Only the tapped tag ends up selected. The whole strip is redrawn because the
                    // previous selection could be at any position.
                    tags.get(i).setSelected(position == i);
                }
                tagRecyclerView.getRecycledViewPool().clear();
                tagAdapter.notifyDataSetChanged();
                // Switching category resets lastId to "0", so handleData clears the old cards and
                // the list shows the new category from its first page, scrolled to the top.
                category = tags.get(position).getType();
                recyclerView.scrollToPosition(0);
                lastId = "0";
                loadData();
            }
        });
    }

    private void loadData() {
        RecommendApi api = new RecommendApi(this, "3.1.8");
        api.setRefreshLayout(refreshLayout);
        api.getHotList(new BaseRequest.ResultCallback<CardList>() {
            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                hotAdapter.loadMoreFail();
                // Lets a later load-more try again; it reads after_id from the same paging.
                hasMore = true;
            }

            @Override
            protected void onResult(CardList result) {
                super.onResult(result);
                // hasMore is restored here before handleData runs, and handleData may clear it
                // again when paging reports the end.
                hasMore = true;
                hotAdapter.loadMoreComplete();
                handleData(result);
            }
        }, category, lastId);
    }

    private void handleData(CardList result) {
        paging = result.getPaging();
        getSessionToken(paging.getPrevious());
        // lastId still holds the value the request was sent with. "0" marks a first-page response
        // that replaces the list, and any other value marks a page to append.
        if ("0".equals(lastId)) items.clear();
        items.addAll(result.getData());
        // An empty first-page result leaves the adapter showing its previous data.
        if (!items.isEmpty()) {
            hotAdapter.setNewData(items);
            if (result.getPaging().is_end()) {
                hotAdapter.loadMoreEnd();
                hasMore = false;
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (hasMore) {
            hasMore = false;
            // Example: a next link ending in after_id=40 sets lastId to 40, so the response is
            // appended. paging must already be set by an earlier successful load.
            lastId = Uri.parse(paging.getNext()).getQueryParameter("after_id");
            loadData();
        }
    }

    @Override
    public void onRefresh() {
        // Keeps the current category and reloads it from the first page.
        lastId = "0";
        loadData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hasViewCreated = true;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible && hasViewCreated) {
            // Loads only while nothing is shown, so returning to the tab keeps the existing list.
            // hasViewCreated holds this back until onViewCreated has run.
            if (items.isEmpty()) {
                refreshLayout.showRefreshing();
                loadData();
            }
        }
    }

}
