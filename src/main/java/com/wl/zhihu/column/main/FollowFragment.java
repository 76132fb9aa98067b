/*
 * Shows the login-gated follow feed. A button stands in for the list until AccountManager reports
 * a login; after that, RecommendApi.getMoments pages the feed into a FollowListAdapter. The fields
 * action, offset and page hold the request state, which loadData, the refresh and load-more
 * callbacks and handleData all share. Each caller sets these fields before calling loadData, and
 * handleData reads action to decide whether to replace or append. The first fetch comes from
 * onVisibilityChanged or from a login through the button, not from initData, which only wires up
 * the adapter.
 */
package com.wl.zhihu.column.main;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wl.zhihu.column.R;
import com.wl.zhihu.column.main.adapter.FollowListAdapter;
import com.wl.zhihu.column.main.base.BaseFragment;
import com.wl.zhihu.column.main.base.BaseRequest;
import com.wl.zhihu.column.main.link.AccountManager;
import com.wl.zhihu.column.main.link.IntentRouter;
import com.wl.zhihu.column.main.model.Paging;
import com.wl.zhihu.column.main.model.feed2.FeedItem;
import com.wl.zhihu.column.main.model.feed2.FeedList;
import com.wl.zhihu.column.main.request.RecommendApi;
import com.wl.zhihu.column.main.view.SimpleSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

//关注
public class FollowFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    private SimpleSwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private FollowListAdapter adapter;
    private AppCompatButton loginButton;
    /**
     * Request mode sent with each call. "up" and "pull" make handleData replace the list, and
     * "down" makes it append.
     */
    private String action = "up";
    /**
     * Paging token sent with each request. It is empty for a first page and is filled from the
     * next link by parsePagingParams.
     */
    private String offset = "";
    /**
     * Page counter sent alongside offset. It starts at 1, each load-more adds one and a refresh
     * resets it. Example: a page 2 load-more fails with action "down", so page drops back to 1,
     * and the retry raises it to 2 again.
     */
    private int page = 1;
    /**
     * The accumulated feed behind the adapter. After every merge the whole list is passed to
     * setNewData, and onVisibilityChanged checks whether it is empty to decide if a first load is
     * still due.
     */
    private List<FeedItem> items = new ArrayList<>();
    /**
     * Blocks overlapping load-more requests. It is cleared before a request is sent and set back
     * in handleData or on a failure.
     */
    private boolean hasMore = true;
    /**
     * Latest paging block from a response. It is null until the first success, so before then
     * parsePagingParams leaves action and offset untouched.
     */
    private Paging paging;
    private boolean hasViewCreated;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_follow;
    }

    @Override
    protected void initView(View root) {
        refreshLayout = findView(root, R.id.refreshLayout);
        recyclerView = findView(root, R.id.recyclerView);
        loginButton = findView(root, R.id.btnGoLogin);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout.setOnRefreshListener(this);
        setOnClickListeners(this, loginButton);
    }

    @Override
    protected void initData(Bundle rootBundle) {
        initAdapter();
    }

    /**
     * Removes, in place, entries of type feed_advert or moments_group and entries whose
     * target_type is roundtable. It scans the whole merged list, so earlier pages are checked
     * again on each merge.
     */
    private void filterItems() {
        Iterator<FeedItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            FeedItem item = iterator.next();
            if ("feed_advert".equals(item.type) || "roundtable".equals(item.target_type) || "moments_group".equals(item.type)) {
                iterator.remove();
            }
        }
    }

    private void parsePagingParams() {
        if (paging != null) {
            // The next link supplies both values. Whatever it carries overwrites the "down" set by
            // onLoadMoreRequested, so handleData's choice between replacing and appending follows
            // the link.
            Uri uri = Uri.parse(paging.getNext());
            action = uri.getQueryParameter("action");
            offset = uri.getQueryParameter("offset");
        }
    }

    private void initAdapter() {
        adapter = new FollowListAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FeedItem item = FollowFragment.this.adapter.getData().get(position);
                // Entries without a target are not opened, so a tap on them does nothing.
                if (item.target != null) {
                    IntentRouter.openTarget(getContext(), item);
                }
            }
        });
    }

    private void loadData() {
        RecommendApi api = new RecommendApi(this);
        api.setRefreshLayout(refreshLayout);
        api.getMoments(new BaseRequest.ResultCallback<FeedList>() {
            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                adapter.loadMoreFail();
                // A failed load-more gives its page back, so the retry asks for the same one.
                if ("down".equals(action)) page -= 1;
                hasMore = true;
            }

            @Override
            protected void onResult(FeedList result) {
                super.onResult(result);
                handleData(result);
            }
        }, action, offset, page);
    }

    /**
     * An "up" or "pull" action replaces the list; "down" appends to it. Filtering runs
     * after the merge, so the adapter never sees removed types.
     */
    private void handleData(FeedList result) {
        paging = result.paging;
        hasMore = true;
        adapter.loadMoreComplete();
        if ("up".equals(action) || "pull".equals(action)) items.clear();
        items.addAll(result.data);

        filterItems();

        // When filtering leaves nothing, the adapter keeps its old data and the end marker is not
        // set, while hasMore is already true again.
        if (!items.isEmpty()) {
            adapter.setNewData(items);
            if (paging != null && paging.is_end()) {
                adapter.loadMoreEnd();
                hasMore = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The login button is the only view given this listener. The list is revealed and loaded
        // only from onLoginSuccess.
        AccountManager.getInstance().checkLogin(getContext(), new AccountManager.LoginCallback() {
            @Override
            public void onLoginSuccess() {
                loginButton.setVisibility(View.GONE);
                refreshLayout.setEnabled(true);
                refreshLayout.setVisibility(View.VISIBLE);
                refreshLayout.showRefreshing();
                loadData();
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        if (hasMore) {
            action = "down";
            hasMore = false;
            page += 1;
            // Runs after action is set to "down", so the values from the next link take precedence
            // over that default.
            parsePagingParams();
            loadData();
        }
    }

    @Override
    public void onRefresh() {
        // "pull" with page 1 and an empty offset asks for the first page, and handleData clears
        // the old list before adding it.
        action = "pull";
        page = 1;
        offset = "";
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
        // hasViewCreated keeps this branch from running before onViewCreated. Because it loads
        // only when items is empty, coming back to the tab keeps the current list instead of
        // fetching it again.
        if (visible && hasViewCreated) {
            if (items.isEmpty()) {
                // Pull-to-refresh is enabled only for a logged-in user. Otherwise the list is
                // hidden and the login button shown.
                refreshLayout.setEnabled(AccountManager.getInstance().isLoggedIn(getContext()));
                if (!AccountManager.getInstance().isLoggedIn(getContext())) {//没登录
                    refreshLayout.setVisibility(View.GONE);
                    loginButton.setVisibility(View.VISIBLE);
                } else {
                    loginButton.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    refreshLayout.showRefreshing();
                    loadData();
                }
            }
        }
    }

}
