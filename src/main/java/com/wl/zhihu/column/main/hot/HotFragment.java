/*
 * Shows a paged list of hot items for a day, week or month period, with pull-to-refresh and
 * load-more. The first load, refresh and the period spinner all run loadData with offset 0, and
 * that response replaces the list; load-more raises offset first, so its response is appended. The
 * items list is shared by the adapter and the click handler, so a clicked position indexes the
 * same data that is shown. Pull-to-refresh is enabled only while the list is at its top and the
 * app bar is fully expanded, and app bar scroll offsets are posted on an event bus.
 */
package com.wl.zhihu.column.main.hot;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.events.EventBus;
import app.log.Logger;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.raltalia.library.util.DisplayUtil;
import com.raltalia.library.util.NetworkUtil;
import com.raltalia.library.util.ToastUtil;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.wl.zhihu.column.R;
import com.wl.zhihu.column.main.base.BaseFragment;
import com.wl.zhihu.column.main.base.BaseRequest.ResultCallback;
import com.wl.zhihu.column.main.behavior.ScrollObserverAppBarLayout;
import com.wl.zhihu.column.main.column.ColumnItemContentActivity;
import com.wl.zhihu.column.main.link.RoundedCornersTransformation;
import com.wl.zhihu.column.main.model.hottag.Article;
import com.wl.zhihu.column.main.model.hottag.CollectionResponse;
import com.wl.zhihu.column.main.model.hottag.RecommendItem;
import com.wl.zhihu.column.main.request.AnswerApi;
import com.wl.zhihu.column.main.view.SimpleSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class HotFragment extends BaseFragment implements ScrollObserverAppBarLayout.OnScrollListener, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, AdapterView.OnItemSelectedListener {

    private Toolbar toolbar;
    private SimpleSwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    
    private HotAdapter adapter;
    private List<RecommendItem> items = new ArrayList<>();
    /**
     * Offset of the next page request. Refresh resets it to 0, and each load-more raises it by 20
     * and a failed one takes the 20 back. A response to a request at 0 replaces the list instead
     * of appending to it.
     */
    private int offset = 0;
    /**
     * Gates onLoadMoreRequested. It is cleared when a load-more starts, so no second one runs
     * while that request is in flight. Any response or failure sets it again, and it is left false
     * once paging reports the end.
     */
    private boolean hasMore;
    /**
     * Period sent with every request; the spinner sets it to one of "day", "week" or "month".
     */
    private String period = "day";
    /**
     * Last vertical offset reported by the app bar: 0 when fully expanded, negative while
     * collapsed. The -1 start keeps pull-to-refresh disabled after any scroll until the bar has
     * reported an offset.
     */
    private int appBarOffset = -1;

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Spinner positions 0, 1 and 2 map to the three periods, so the spinner must offer no more
        // than three entries or the index runs past the array.
        String[] values = new String[] {"day", "week", "month"};
        this.period = values[position];

        // Switching period scrolls to the top and refreshes, so the new period's first page
        // replaces the old list.
        refreshLayout.showRefreshing();
        recyclerView.scrollToPosition(0);
        onRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hot_layout;
    }

    @Override
    protected void initView(View view) {
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle("热门");
        
        Spinner categorySpinner = view.findViewById(R.id.category_spinner);
        AppBarLayout appBarLayout = view.findViewById(R.id.appbar);
        recyclerView = view.findViewById(R.id.recycler_view);
        refreshLayout = view.findViewById(R.id.swipe_layout);
        // The refresh indicator appears scaled and travels from 20dp to 100dp.
        refreshLayout.setProgressViewOffset(true,
                DisplayUtil.dp2px(getContext(), 20.0F),
                DisplayUtil.dp2px(getContext(), 100.0F));
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        categorySpinner.setOnItemSelectedListener(this);

        // 给列表设置滚动观察行为，滚动时回调 onScrolled
        ScrollObserverAppBarLayout behavior = new ScrollObserverAppBarLayout();
        ((CoordinatorLayout.LayoutParams) recyclerView.getLayoutParams()).setBehavior(behavior);
        behavior.setScrollListener(this);


        // Stores the app bar offset for the scroll check below.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                Logger.debug(verticalOffset);
                appBarOffset = verticalOffset;
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Enabled only when the list cannot scroll further up and the bar is at offset 0.
                // For example, at the top with the bar expanded this gives !(false || false) =
                // true, while a bar offset of -50 disables it.
                refreshLayout.setEnabled(!(recyclerView.canScrollVertically(-1) || !(appBarOffset == 0)));
            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setSupportToolbar(toolbar);

        // The adapter must exist before loadData runs, since the response callback writes into it.
        setupAdapter();

        refreshLayout.showRefreshing();
        loadData(period);
    }

    private void setupAdapter() {
        adapter = new HotAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes items, the same list given to the adapter by setNewData. A
                // target without a question opens as a column item and one with a question opens
                // as an answer; both get the target's id.
                Article target = items.get(position).getTarget();
                if (target.getQuestion() == null) {
                    String id = target.getId();
                    Intent intent = new Intent(getContext(), ColumnItemContentActivity.class);
                    intent.putExtra("id", id);
                    openActivity(intent);
                    
                } else {
                    String id = target.getId();

                    Intent intent = new Intent(getContext(), AnswersContentActivity.class);
                    intent.putExtra("id", id);
                    openActivity(intent);
                }
            }
        });
    }

    private void loadData(String period) {
        // Captured now so the callback chooses between replace and append by the offset this
        // request was sent with, even if a refresh changes offset before the response arrives.
        final int requestOffset = offset;
        AnswerApi api = new AnswerApi(this);
        api.setRefreshLayout(refreshLayout);
        api.getHotContent(new ResultCallback<CollectionResponse>() {
                    @Override
                    public void onFailure(int errorCode, String msg) {
                        super.onFailure(errorCode, msg);

                        adapter.loadMoreFail();
                        // Lets a later load-more try again after a failed request; online, where
                        // the load-more raised the offset, the 20 are taken back.
                        hasMore = true;
                        if (offset > 0 && NetworkUtil.isNetworkAvailable(getContext())) {
                            offset -= 20;
                        }
                    }

                    @Override
                    protected void onResult(CollectionResponse result) {
                        super.onResult(result);

                        adapter.loadMoreComplete();
                        // Set before the error check, so an error response also lets load-more try
                        // again.
                        hasMore = true;

                        if (result.getError() == null) {
                            if (requestOffset == 0) {
                                items.clear();
                            }
                            // Appends after the optional clear and hands the whole list back to
                            // the adapter.
                            items.addAll(result.getData());
                            adapter.setNewData(items);

                            // On the last page the adapter shows its end state, and load-more
                            // stays off until a later response sets hasMore again.
                            if (result.getPaging().is_end()) {
                                adapter.loadMoreEnd();
                                hasMore = false;
                            }

                        } else {
                            // Error responses leave the list untouched.
                            ToastUtil.show(getContext(), result.getError().getMessage());
                        }
                    }
                }, period, offset);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onLoadMoreRequested() {
        // Offline the offset stays put, so the same page is asked for again. For example, at
        // offset 40 an online load-more requests 60 and an offline one requests 40 again.
        if (hasMore) {
            hasMore = false;
            offset = NetworkUtil.isNetworkAvailable(getContext()) ? offset + 20 : offset;
            loadData(period);
        }
    }

    @Override
    public void onScrolled(CoordinatorLayout parent, View child, View dependency) {
        // Reads the top-and-bottom offset from the dependency's AppBarLayout.Behavior and posts it
        // on the "scroll_oberver_key" bus. The dependency must be laid out with that behavior, or
        // the casts throw.
        int barOffset = ((AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) dependency.getLayoutParams()).getBehavior()).getTopAndBottomOffset();
        EventBus.getInstance("scroll_oberver_key").post(barOffset);
    }

    @Override
    public void onRefresh() {
        // Offset 0 makes the response replace the list instead of appending to it.
        offset = 0;
        loadData(period);
    }

    /**
     * Binds each RecommendItem's target article into item_collection_hot_layout.
     */
    private class HotAdapter extends BaseQuickAdapter<RecommendItem, BaseViewHolder> {
        
        public HotAdapter() {
            super(R.layout.item_collection_hot_layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, RecommendItem item) {
            ImageView imageView = helper.getView(R.id.image);
            LinearLayout expandLayout = helper.getView(R.id.expand_layout);
            expandLayout.setVisibility(View.VISIBLE);
            
            CircularImageView avatarView = helper.getView(R.id.avatar);
            TextView nameView = helper.getView(R.id.name);
            
            Article article = item.getTarget();

            // The image view is hidden when the URL is null or empty; otherwise the loaded image
            // cross-fades in.
            imageView.setVisibility(TextUtils.isEmpty(article.getImage_url()) ? View.GONE : View.VISIBLE);
            RequestBuilder<Drawable> request = Glide.with(mContext)
                    .load(article.getImage_url());
            request.transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions()
                    .crossFade());
            request
                    .into(imageView);


            TextView titleView = helper.getView(R.id.title);
            TextView summaryView = helper.getView(R.id.summary);
            TextView labelView = helper.getView(R.id.label);
            
            // Items with a question show the question's title, and others show the article's own
            // title.
            titleView.setText(article.getQuestion() != null ? article.getQuestion().getTitle() : article.getTitle());
            summaryView.setText(article.getExcerpt());

            // Every "_s" in the avatar URL becomes "_m", e.g. "a_s.jpg" becomes "a_m.jpg", and the
            // avatar is drawn with 5dp rounded corners.
            Glide.with(mContext)
                    .load(article.getAuthor().getAvatar_url().replace("_s", "_m"))
                    .apply(new RequestOptions().transform(
                            new RoundedCornersTransformation(mContext, 5)))
                    .into(avatarView);

            nameView.setText(article.getAuthor().getName());
            // The label shows the vote count, then the comment count.
            labelView.setText(String.format("%s赞 · %s评论 ", article.getVoteup_count(), article.getComment_count()));
        }
    }
}
