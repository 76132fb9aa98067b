/*
 * Lists the comments on an item, an article unless the "urlType" extra says otherwise, in pages
 * fetched through ColumnApi, with pull-to-refresh, load more and an input for posting. offset is
 * shared paging state: onRefresh sets it to 0, onLoadMoreRequested advances it by offsetStep, and
 * a failed page takes the step back. hasMore blocks a second load more while one is running and
 * stays false after the last page. Sending checks login first, then posts and appends the new
 * comment locally only when every page is already shown.
 */
package com.wl.zhihu.column.main.column;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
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
import com.wl.zhihu.column.main.link.AccountManager;
import com.wl.zhihu.column.main.model.comment.Comment;
import com.wl.zhihu.column.main.model.comment.CommentList;
import com.wl.zhihu.column.main.request.ColumnApi;
import com.wl.zhihu.column.main.view.SimpleSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CommentListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    private SimpleSwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private Toolbar toolbar;
    private CommentListAdapter adapter;
    private String articleId;
    /**
     * Offset of the page last requested; 0 means the first page, whose successful result replaces
     * the whole list.
     */
    private int offset = 0;
    /**
     * Defaults to "articles"; with its trailing "s" dropped it also names the comment type when
     * posting.
     */
    private String urlType;
    private AppCompatEditText commentInput;
    private int sortOrder = 0;
    /**
     * Backs the adapter; this same list instance is passed to setNewData on each page.
     */
    private List<Comment> comments = new ArrayList<>();
    /**
     * False while a load more runs and after the last page. It starts false, so load more waits
     * for the first page to succeed.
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
     * Sends only after login succeeds, and only if the input holds text.
     */
    private void checkLoginThenSend() {
        AccountManager.getInstance().checkLogin(this, new AccountManager.LoginCallback() {
            @Override
            public void onLoginSuccess() {
                if (!TextUtils.isEmpty(commentInput.getText())) {
                    sendComment();
                }
            }
        });
    }

    private void loadComments() {
        // The offset this page is asked for; a reply that lands after a refresh reset it is stale.
        final int pageOffset = offset;
        ColumnApi columnApi = new ColumnApi(this);
        columnApi.setRefreshLayout(swipeRefreshLayout);
        columnApi.getComments(new BaseRequest.ResultCallback<CommentList>() {
            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                // A failure re-enables load more and takes the offset back, so a retry asks for
                // the failed page again.
                adapter.loadMoreFail();
                hasMore = true;
                // With offset 40 and a step of 20 the offset returns to 20; at 0 it stays at 0.
                offset -= offset > 0 ? offsetStep : 0;
            }

            @Override
            protected void onResult(CommentList commentList) {
                super.onResult(commentList);
                // For example, a load more asks for offset 20, the user refreshes (offset 0), then
                // the reply for 20 lands: 20 differs from 0, so it is dropped.
                if (pageOffset != offset) {
                    return;
                }
                adapter.loadMoreComplete();
                if (commentList.getError() == null) {
                    hasMore = true;
                    // Offset 0 is the first load or a refresh, so the old rows are cleared before
                    // adding.
                    if (offset == 0) {
                        comments.clear();
                    }
                    comments.addAll(commentList.getData());
                    adapter.setNewData(comments);
                    if (comments.isEmpty()) {
                        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.layout_empty_view, null, false));
                    }
                    // On the last page loadMoreEnd stops the footer and hasMore stays false, which
                    // is also what lets sendComment append new comments.
                    if (commentList.getPaging().is_end()) {
                        adapter.loadMoreEnd();
                        hasMore = false;
                    }
                } else {
                    // An error response is a failed page: load more can retry it.
                    ToastUtil.show(CommentListActivity.this, commentList.getError().getMessage());
                    adapter.loadMoreFail();
                    hasMore = true;
                    offset -= offset > 0 ? offsetStep : 0;
                }
            }
        }, articleId, urlType, offset, sortOrder);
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
            // Offline the step is 0, so the same offset is requested again and a failure subtracts
            // nothing.
            offsetStep = NetworkUtil.isNetworkAvailable(CommentListActivity.this) ? 20 : 0;
            offset += offsetStep;
            loadComments();
        }
    }

    @Override
    public void onRefresh() {
        // Restarts paging from the first page; the success handler then replaces the list.
        offset = 0;
        loadComments();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initToolbar();
        articleId = getIntent().getStringExtra("id");
        initRecyclerView();
        // A missing or empty extra gives "articles".
        urlType = TextUtils.isEmpty(urlType = getIntent().getStringExtra("urlType")) ?
                "articles" : urlType;
        commentInput = findViewById(R.id.commentInput);
        findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkLoginThenSend();
            }
        });
        // Shows the spinner for the first load, which ColumnApi gets through setRefreshLayout.
        swipeRefreshLayout.showRefreshing();
        loadComments();
    }

    private void initToolbar() {
        toolbar.setTitle("评论");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setElevation(5);
        }
    }

    /**
     * A reply without an author is treated as not sent and ignored. While more pages remain the
     * list is left unchanged; the comment is appended only when all pages are shown.
     */
    private void sendComment() {
        ColumnApi columnApi = new ColumnApi(this);
        BaseRequest.ResultCallback<Comment> callback = new BaseRequest.ResultCallback<Comment>() {
            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                ToastUtil.show(CommentListActivity.this, message);
            }

            @Override
            protected void onResult(Comment comment) {
                super.onResult(comment);
                if (comment.getAuthor() != null) {
                    ToastUtil.show(CommentListActivity.this, "发送成功");
                    if (!hasMore) {
                        comments.add(comment);
                        // Announces just the new row at the end, not a full reload.
                        adapter.notifyItemInserted(comments.size() - 1);
                    }
                    commentInput.setText("");
                }
            }
        };
        // requireNonNull throws if the input has no Editable. For example, urlType "articles"
        // posts with type "article".
        String content = Objects.requireNonNull(commentInput.getText()).toString();
        // the comment type is the url type without its trailing "s"
        columnApi.postComment(callback, content, articleId, urlType.substring(0, urlType.length() - 1));
    }
}
