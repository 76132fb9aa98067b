/*
 * Shows one collection: a header built from its detail, and a paged list of its entries with
 * pull-to-refresh and load-more. initData reads the id from the intent and starts two independent
 * requests. loadDetail fills the header and installs the toolbar; loadItems fetches a page. Paging
 * state lives in offset, offsetStep, canLoadMore and items, which onLoadMoreRequested, onRefresh
 * and the loadItems callbacks read and update in turn. Tapping an entry opens it through
 * IntentRouter, the comment count opens CommentListActivity, and share builds a share intent from
 * the loaded header.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.raltalia.library.util.NetworkUtil;
import com.raltalia.library.util.ToastUtil;
import com.wl.zhihu.column.R;
import com.wl.zhihu.column.main.base.BaseActivity;
import com.wl.zhihu.column.main.base.BaseRequest;
import com.wl.zhihu.column.main.column.CommentListActivity;
import com.wl.zhihu.column.main.link.IntentRouter;
import com.wl.zhihu.column.main.link.RoundedCornersTransformation;
import com.wl.zhihu.column.main.model.hottag.Article;
import com.wl.zhihu.column.main.model.collection.ArticleDetail;
import com.wl.zhihu.column.main.model.collection.TopicListResponse;
import com.wl.zhihu.column.main.request.CollectionApi;
import com.wl.zhihu.column.main.view.SimpleSwipeRefreshLayout;

import fr.tvbarthel.intentshare.IntentShare;

import java.util.ArrayList;
import java.util.List;

public class CollectionDetailListActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener , View.OnClickListener {

    private TextView titleView;
    private TextView followerCountView;
    private TextView commentCountView;
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private SimpleSwipeRefreshLayout refreshLayout;
    private CollectionItemAdapter adapter;
    private ImageView avatarView;
    private TextView subtitleView;
    /**
     * Backing list for the adapter; click positions index straight into it, so it must hold
     * exactly the rows the adapter shows.
     */
    private List<Article> items = new ArrayList<>();
    /**
     * Keeps page requests from overlapping: load-more clears it, any reply or failure sets it
     * again, and a last-page reply leaves it false.
     */
    private boolean canLoadMore = true;
    /**
     * Item offset of the page most recently requested; 0 is the first page, so a reply for it
     * replaces the list instead of appending.
     */
    private int offset;
    /**
     * What the running load more added to offset: 20, or 0 offline. A failed page takes it back.
     */
    private int offsetStep;
    private String collectionId;
    private String authorName;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_collection_detail_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        this.collectionId = getIntent().getStringExtra("id");
        // A missing or empty "id" extra becomes "", so the requests below never receive a null id.
        this.collectionId = TextUtils.isEmpty(collectionId) ? "" : collectionId;
        // This uses recyclerView and refreshLayout, so initView must already have looked them up.
        initRecyclerView();
        loadDetail();
        // The spinner is shown by hand here, because this first load is not started by a pull
        // gesture.
        refreshLayout.showRefreshing();
        loadItems();
    }

    private void initRecyclerView() {
        this.adapter = new CollectionItemAdapter();
        recyclerView.setAdapter(adapter);
        // The adapter calls onLoadMoreRequested when the list reaches its load-more footer.
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Article article = items.get(position);
                IntentRouter.openContent(CollectionDetailListActivity.this, article);
            }
        });
    }

    private void loadDetail() {
        CollectionApi api = new CollectionApi(this);
        // The header request is given no refresh layout, unlike loadItems, so only the list
        // request is tied to the spinner.
        api.setRefreshLayout(null);
        api.getCollection(new BaseRequest.ResultCallback<ArticleDetail>() {
            @Override
            protected void onResult(ArticleDetail response) {
                super.onResult(response);
                bindDetail(response);
            }
        }, collectionId);

    }

    private void loadItems() {
        // The offset this page is asked for; a reply that lands after a refresh reset it is stale.
        final int pageOffset = offset;
        CollectionApi api = new CollectionApi(this);
        api.setRefreshLayout(refreshLayout);
        api.getCollectionContents(new BaseRequest.ResultCallback<TopicListResponse>() {
            @Override
            public void onFailure(int status, String msg) {
                super.onFailure(status, msg);
                // Re-opens loading after a failure so the user can retry, and the retry asks for
                // the failed page again.
                canLoadMore = true;
                adapter.loadMoreFail();
                // Steps back over the failed page: a load-more that moved offset from 20 to 40 and
                // failed returns it to 20, so the next load-more asks for 40 again; at offset 0
                // nothing is subtracted.
                offset -= offset > 0 ? offsetStep : 0;
            }

            @Override
            protected void onResult(TopicListResponse response) {
                super.onResult(response);
                // Drops a stale page: a load-more asks for offset 20, then a pull-to-refresh
                // resets offset to 0 before the reply comes back. Because pageOffset 20 differs
                // from 0, the old page is not appended to the refreshed list.
                if (pageOffset != offset) return;
                canLoadMore = true;
                adapter.loadMoreComplete();
                if (response.getError() == null) {
                    // A first-page reply (initial load or refresh) replaces the list, and later
                    // pages append to it.
                    if (offset == 0)items.clear();
                    items.addAll(response.getData());
                    adapter.setNewData(items);
                    if (response.getPaging().is_end()) {
                        // Stays false until a later reply, such as a refresh, sets it back to true
                        // before the result is applied.
                        canLoadMore = false;
                        adapter.loadMoreEnd();
                    }
                } else {
                    // An error in the reply body is handled like a failed request: a toast, the
                    // footer's retry state, and the offset stepped back.
                    ToastUtil.show(CollectionDetailListActivity.this, response.getError().getMessage());
                    adapter.loadMoreFail();
                    offset -= offset > 0 ? offsetStep : 0;
                }
            }
        }, collectionId, offset);
    }

    private void bindDetail(ArticleDetail item) {
        this.titleView.setText(item.getTitle());
        // Kept for shareCollection, which also reads titleView, so sharing uses whatever header
        // was last loaded.
        authorName = item.getCreator().getName();
        this.subtitleView.setText(item.getCreator().getName()
                .concat(String.format("   共%s个内容", item.getAnswer_count())));
        // The toolbar becomes the action bar only when the detail arrives, so getSupportActionBar
        // is non-null on the next line.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // switch to the medium-size avatar over https
        RequestBuilder<Drawable> builder = Glide.with(this)
                .load(item.getCreator().getAvatar_url().replace("_s", "_m").replace("http:", "https:"));
        builder.transition(new DrawableTransitionOptions().crossFade());
        builder.centerCrop().into(avatarView);

        followerCountView.setText(item.getFollower_count());
        commentCountView.setText(item.getComment_count());
    }

    private void shareCollection() {
        IntentShare intentBuilder = IntentShare.with(this);
        intentBuilder.chooserTitle("分享到");
        // share_text receives author name, title and collection id in that order, so its
        // placeholders must follow the same order.
        intentBuilder.text(String.format(getString(R.string.share_text),
                authorName, titleView.getText().toString(), collectionId));
        intentBuilder.deliver();

    }

    @Override
    protected void initView() {
        toolbar = findView(R.id.toolbar);
        refreshLayout = findView(R.id.refresh_layout);
        recyclerView = findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        avatarView = findView(R.id.avatar);
        titleView = findView(R.id.title);
        subtitleView = findView(R.id.subtitle);
        followerCountView = findView(R.id.follower_count);
        commentCountView = findView(R.id.comment_count);

        refreshLayout.setOnRefreshListener(this);
        // Registers this activity for the follower count, the comment count and the share button;
        // onClick dispatches by view id.
        setOnClickListeners(this ,followerCountView, commentCountView, findView(R.id.share));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_count:
                Intent commentIntent = new Intent(this, CommentListActivity.class);
                // CommentListActivity receives the collection id together with the "collections"
                // url type.
                commentIntent.putExtra("id", collectionId);
                commentIntent.putExtra("urlType", "collections");
                startActivity(commentIntent);
                break;
            case R.id.share:
                shareCollection();
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (!canLoadMore)return;
        // Cleared before the request starts, so further footer triggers return early until the
        // reply or failure reopens it.
        canLoadMore = false;
        // Online, the step is 20, which moves offset from 0 to 20. Offline, the step is 0, so the
        // same page is asked for again, and a failure then subtracts nothing.
        offsetStep = NetworkUtil.isNetworkAvailable(this) ? 20 : 0;
        offset += offsetStep;
        loadItems();
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 makes the reply replace the list, and it also makes any load-more reply
        // still in flight stale.
        offset = 0;
        loadItems();
    }

    /**
     * Binds Article rows; item clicks are handled by the listener set up in initRecyclerView, not
     * here.
     */
    private class CollectionItemAdapter extends BaseQuickAdapter<Article, BaseViewHolder> {
        CollectionItemAdapter() {
            super(R.layout.item_collection_entry);
        }

        @Override
        protected void convert(BaseViewHolder helper, Article item) {
            ImageView cover = helper.getView(R.id.cover);
            helper.getView(R.id.extras_layout).setVisibility(View.VISIBLE);
            ImageView avatar = helper.getView(R.id.entry_avatar);
            TextView author = helper.getView(R.id.author);
            // The cover is hidden for entries without an image URL.
            cover.setVisibility(TextUtils.isEmpty(item.getImage_url()) ? View.GONE: View.VISIBLE);

            RequestBuilder<Drawable> requestBuilder = Glide.with(CollectionDetailListActivity.this.getContext())
                    .load(item.getImage_url())
                    .apply(new RequestOptions().transform(new RoundedCornersTransformation(mContext, 5)));
            requestBuilder.transition(new DrawableTransitionOptions().crossFade());
            requestBuilder.into(cover);

            TextView title = helper.getView(R.id.entry_title);
            TextView excerpt = helper.getView(R.id.excerpt);
            TextView extras = helper.getView(R.id.extras);

            // Entries that carry a question show the question's title; others show their own
            // title.
            title.setText(item.getQuestion() != null ? item.getQuestion().getTitle() : item.getTitle());
            excerpt.setText(item.getExcerpt());
            String avatarUrl = item.getAuthor().getAvatar_url().replace("_s", "_m").replace("http:", "https:");

            RequestBuilder<Drawable> builder = Glide.with(CollectionDetailListActivity.this.getContext()).load(avatarUrl);
            builder.transition(new DrawableTransitionOptions().crossFade());
            builder.apply(new RequestOptions().centerCrop()).into(avatar);
            author.setText(item.getAuthor().getName());
            // Shows vote-up and comment counts; the trailing suffix is added only when the entry
            // has no question.
            String extraText = String.format("%s赞 · %s评论 %s ",
                    item.getVoteup_count(), item.getComment_count(), item.getQuestion() != null ? "" : "· 进入专栏");
            extras.setText(extraText);
        }
    }

}
