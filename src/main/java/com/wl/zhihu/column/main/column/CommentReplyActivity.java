/*
 * Shows the replies under one comment, given by the "id" extra, in pages fetched through
 * ColumnApi, with pull-to-refresh and load more. offset is shared paging state: refresh resets it,
 * load more advances it by offsetStep, and a failure takes the step back so the page is asked for
 * again. hasMore blocks a second load more until the running one ends and stays false after the
 * last page. A result whose page offset no longer matches offset is dropped, so a refresh wins
 * over a load more still in flight.
 */
package com.wl.zhihu.column.main.column;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raltalia.library.util.NetworkUtil;
import com.raltalia.library.util.ToastUtil;
import com.wl.zhihu.column.R;
import com.wl.zhihu.column.main.base.BaseActivity;
import com.wl.zhihu.column.main.base.BaseRequest;
import com.wl.zhihu.column.main.column.adapter.CommentListAdapter;
import com.wl.zhihu.column.main.model.comment.Comment;
import com.wl.zhihu.column.main.model.comment.CommentList;
import com.wl.zhihu.column.main.request.ColumnApi;
import com.wl.zhihu.column.main.view.SimpleSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CommentReplyActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    private SimpleSwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private Toolbar toolbar;
    private CommentListAdapter adapter;

    /**
     * Offset of the page last requested; 0 makes a successful result replace all replies.
     */
    private int offset = 0;

    /**
     * Backs the adapter; the same list instance is passed to setNewData for each page.
     */
    private List<Comment> replies = new ArrayList<>();
    private String commentId;
    /**
     * Starts false, so load more waits until the first page succeeds; false again while a load
     * more runs or after the last page.
     */
    private boolean hasMore;
    /**
     * What the running load more added to offset: 20, or 0 offline. A failed page takes it back.
     */
    private int offsetStep;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_post_list;
    }

    @Override
    protected void initView() {
        swipeRefreshLayout = findView(R.id.swipeRefreshLayout);
        recyclerView = findView(R.id.recyclerView);
        toolbar = findView(R.id.toolbar);
    }

    /**
     * Hands the refresh spinner to ColumnApi and asks for the page at the current offset.
     */
    private void loadReplies() {
        // The offset this page is asked for; a reply that lands after a refresh reset it is stale.
        final int pageOffset = offset;
        ColumnApi columnApi = new ColumnApi(this);
        columnApi.setRefreshLayout(swipeRefreshLayout);
        columnApi.getReplies(new BaseRequest.ResultCallback<CommentList>() {
            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                adapter.loadMoreFail();
                hasMore = true;
                // The failed page is asked for again by the next load more.
                offset -= offset > 0 ? offsetStep : 0;
            }

            @Override
            protected void onResult(CommentList commentList) {
                super.onResult(commentList);
                // For example, a load more for offset 20 is answered after a refresh set offset to
                // 0; 20 differs from 0, so the result is ignored.
                if (pageOffset != offset) {
                    return;
                }
                adapter.loadMoreComplete();
                if (commentList.getError() == null) {
                    hasMore = true;
                    // Offset 0 means a first load or refresh, so older replies are dropped before
                    // adding.
                    if (offset == 0) {
                        replies.clear();
                    }
                    replies.addAll(commentList.getData());
                    adapter.setNewData(replies);
                    if (replies.isEmpty()) {
                        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.layout_empty_view, null, false));
                    }
                    // The last page ends the footer and leaves hasMore false, so no further page
                    // is requested.
                    if (commentList.getPaging().is_end()) {
                        adapter.loadMoreEnd();
                        hasMore = false;
                    }
                } else {
                    ToastUtil.show(CommentReplyActivity.this, commentList.getError().getMessage());
                    adapter.loadMoreFail();
                    hasMore = true;
                    // With offset 40 and a step of 20 the offset goes back to 20; at 0 nothing is
                    // subtracted.
                    offset -= offset > 0 ? offsetStep : 0;
                }
            }
        }, commentId, offset);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        swipeRefreshLayout.setOnRefreshListener(this);
        adapter = new CommentListAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
    }

    @Override
    public void onLoadMoreRequested() {
        if (hasMore) {
            hasMore = false;
            // Offline the step is 0, so the same offset is asked for again.
            offsetStep = NetworkUtil.isNetworkAvailable(CommentReplyActivity.this) ? 20 : 0;
            offset += offsetStep;
            loadReplies();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow acts like the back key.
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        // Restarts paging from the first page; its result replaces the list.
        offset = 0;
        loadReplies();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initToolbar();
        commentId = getIntent().getStringExtra("id");
        initRecyclerView();
        // Shows the spinner for the first load, which ColumnApi controls through setRefreshLayout.
        swipeRefreshLayout.showRefreshing();
        loadReplies();
    }

    private void initToolbar() {
        toolbar.setTitle("对话列表");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setElevation(5);
        }
    }
}
