/*
 * Shows one column: a collapsing header filled from getColumn and a paged list of articles filled
 * from getColumnArticles. initData depends on the views that initView looks up. The two requests
 * run independently, so the header and the list may arrive in either order. Pull-to-refresh and
 * load-more share pageOffset, canLoadMore and the articles list. The cover bitmap is fed to
 * Palette, which colours the toolbar, the status bar and the header text.
 */
package com.wl.zhihu.column.main.column;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.raltalia.library.util.DateUtils;
import com.raltalia.library.util.DialogUtils;
import com.raltalia.library.util.NetworkUtil;
import com.raltalia.library.util.ToastUtil;
import com.wl.zhihu.column.R;
import com.wl.zhihu.column.main.base.BaseActivity;
import com.wl.zhihu.column.main.base.BaseRequest.ResultCallback;
import com.wl.zhihu.column.main.link.RoundedCornersTransformation;
import com.wl.zhihu.column.main.model.article.Article;
import com.wl.zhihu.column.main.model.article.ArticleList;
import com.wl.zhihu.column.main.model.article.ArticleResponse;
import com.wl.zhihu.column.main.request.ColumnApi;
import com.wl.zhihu.column.main.view.SimpleSwipeRefreshLayout;

import fr.tvbarthel.intentshare.IntentShare;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ColumnDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, AppBarLayout.OnOffsetChangedListener {
    /**
     * Backs the adapter and is handed to it by setNewData. It is cleared only when a page with
     * offset 0 arrives; other pages are appended. Item clicks index straight into this list.
     */
    private List<Article> articles = new ArrayList<>();
    private ImageView coverImage;
    private TextView titleText;
    private TextView descriptionText;
    private TextView followersText;
    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbar;

    /**
     * Guards against overlapping load-more requests. It is set false when a request starts, set
     * back to true by any response, and set false again when the server reports the last page.
     */
    private boolean canLoadMore = true;
    /**
     * The offset requested next. Load-more moves it forward in steps of 10, and a refresh resets
     * it to 0.
     */
    private int pageOffset;
    private SimpleSwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private String columnId;
    /**
     * Stays empty until the column info arrives; the share text uses it.
     */
    private String authorName = "";
    private ArticleAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_column_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        columnId = getIntent().getStringExtra("id");
        // A missing id becomes "", so both requests and the share text receive a non-null string.
        if (TextUtils.isEmpty(columnId)) {
            columnId = "";
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initRecyclerView();
        // The spinner is shown before the first page request starts, and the request is given the
        // same refresh layout.
        refreshLayout.showRefreshing();
        refreshLayout.setProgressViewOffset(true, -20, 100);
        loadColumnInfo();
        loadArticles();
    }

    @Override
    protected void initView() {
        refreshLayout = findView(R.id.refresh_layout);
        recyclerView = findView(R.id.recycler_view);
        coverImage = findView(R.id.cover_image);
        titleText = findView(R.id.title_text);
        followersText = findView(R.id.followers_text);
        toolbar = findView(R.id.toolbar);
        descriptionText = findView(R.id.description_text);
        AppBarLayout appBarLayout = findView(R.id.appBar);
        collapsingToolbar = findView(R.id.toolbar_layout);
        // The expanded title uses fixed grey; the scrim colours come later from the cover palette.
        collapsingToolbar.setExpandedTitleColor(Color.parseColor("#666666"));
        // The offset listener lets pull-to-refresh work only while the app bar is fully expanded.
        appBarLayout.addOnOffsetChangedListener(this);
        refreshLayout.setOnRefreshListener(this);

    }

    // Darkens each channel by 10% for the toolbar scrim.
    private int darkenColor(int color) {
        // Each channel is scaled by 0.9 and floored, and alpha is dropped because Color.rgb
        // returns an opaque colour. For example, (200,100,55) becomes (180,90,49).
        int red = (int) Math.floor(Color.red(color) * (1 - 0.1));
        int green = (int) Math.floor(Color.green(color) * (1 - 0.1));
        int blue = (int) Math.floor(Color.blue(color) * (1 - 0.1));
        return Color.rgb(red, green, blue);
    }

    private void loadColumnInfo() {
        ColumnApi api = new ColumnApi(this);
        api.getColumn(new ResultCallback<ArticleResponse>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // Every failure shows the same "column not found" toast, whatever the error code.
                ToastUtil.show(ColumnDetailActivity.this, "专栏不存在！");
            }

            @Override
            protected void onResult(final ArticleResponse response) {
                super.onResult(response);
                // A response that carries an error object shows that message and leaves the header
                // unbound.
                if (response.getError() != null) {
                    ToastUtil.show(ColumnDetailActivity.this, response.getError().getMessage());
                    return;
                }

                bindColumnInfo(response);

            }
        }, columnId);
    }

    private void bindColumnInfo(final ArticleResponse response) {
        RequestBuilder<Bitmap> requestBuilder = Glide.with(this).asBitmap();
        requestBuilder.load(response.getImage_url());
        // The image is loaded into a custom target so the bitmap can be both shown and passed to
        // Palette. onLoadCleared is empty, so the image view keeps its last bitmap.
        requestBuilder.apply(new RequestOptions().circleCrop()).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                coverImage.setImageBitmap(resource);
                applyPaletteColors(resource);
            }
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });

        // authorName is stored for the share text.
        authorName = response.getAuthor().getName();
        followersText.setText(String.format("%s人关注", response.getFollowers()));
        titleText.setText(response.getTitle());
        descriptionText.setText(response.getDescription());
        collapsingToolbar.setTitle(response.getTitle());

        // Tapping the description opens a dialog with the column title and the full description.
        descriptionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.showMessageDialog(ColumnDetailActivity.this, response.getTitle(), true, response.getDescription(), "", null);
            }
        });
    }

    private void applyPaletteColors(Bitmap resource) {
        Palette.Builder builder = new Palette.Builder(resource);
        // generate works asynchronously, so the colours are applied some time after the cover
        // appears.
        builder.generate(new Palette.PaletteAsyncListener() {
            @Override
            public void onGenerated(Palette palette) {
                int contentScrimColor = ContextCompat.getColor(ColumnDetailActivity.this, R.color.primary);
                int textColor = Color.parseColor("#999999");
                // The swatch is chosen in this order: light muted, then light vibrant, then
                // dominant. If none exists, the app primary colour and grey text are kept.
                // Whichever colour is chosen is darkened before use.
                if (palette.getLightMutedSwatch() != null) {
                    contentScrimColor = palette.getLightMutedSwatch().getRgb();
                    textColor = palette.getLightMutedSwatch().getTitleTextColor();
                } else if (palette.getLightVibrantSwatch() != null) {
                    contentScrimColor = palette.getLightVibrantSwatch().getRgb();
                    textColor = palette.getLightVibrantSwatch().getTitleTextColor();
                } else if (palette.getDominantSwatch() != null) {
                    contentScrimColor = palette.getDominantSwatch().getRgb();
                    textColor = palette.getDominantSwatch().getTitleTextColor();
                }

                contentScrimColor = darkenColor(contentScrimColor);
                collapsingToolbar.setContentScrimColor(contentScrimColor);
                collapsingToolbar.setBackgroundColor(contentScrimColor);
                collapsingToolbar.setStatusBarScrimColor(contentScrimColor);
                setStatusBarColor(contentScrimColor);

                titleText.setTextColor(textColor);
                descriptionText.setTextColor(textColor);
                followersText.setTextColor(textColor);

                // Index 0 of getCompoundDrawables is the left drawable; it is wrapped and tinted
                // with the same text colour.
                Drawable drawable = DrawableCompat.wrap(followersText.getCompoundDrawables()[0]);
                DrawableCompat.setTint(drawable, textColor);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_column_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ArticleAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                Intent intent = new Intent(ColumnDetailActivity.this, ColumnItemContentActivity.class);
                // Positions match the articles list because the adapter was given that same list.
                intent.putExtra("id", articles.get(position).getId());
                startActivity(intent);
            }
        });
    }

    private void loadArticles() {
        ColumnApi api = new ColumnApi(this);
        api.setRefreshLayout(refreshLayout);
        api.getColumnArticles(new ResultCallback<ArticleList>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // A failure marks load-more as failed in the adapter and reopens the guard so
                // another attempt can start.
                adapter.loadMoreFail();
                canLoadMore = true;
            }

            @Override
            protected void onResult(ArticleList response) {
                super.onResult(response);
                canLoadMore = true;
                // Offset 0 means a first load or a refresh, so the old rows are dropped before the
                // new page is added.
                if (pageOffset == 0) {
                    articles.clear();
                }
                adapter.loadMoreComplete();
                articles.addAll(response.getData());
                // The server's end flag tells the adapter whether more pages exist. At the end the
                // guard is closed, and only a later successful response opens it again.
                adapter.loadMoreEnd(response.getPaging().is_end());
                adapter.setNewData(articles);
                if (response.getPaging().is_end()) {
                    adapter.loadMoreEnd();
                    canLoadMore = false;
                }
            }
        }, columnId, pageOffset);
    }


    @Override
    public void onLoadMoreRequested() {
        if (canLoadMore) {
            canLoadMore = false;
            // The offset moves forward only while a network is available; offline, the same offset
            // is requested again. For example, 20 becomes 30 when online and stays 20 when
            // offline.
            pageOffset = NetworkUtil.isNetworkAvailable(this) ? pageOffset + 10 : pageOffset;
            loadArticles();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home finishes the activity with its shared-element transition, if one exists.
                supportFinishAfterTransition();
                break;
            case R.id.action_share:
                IntentShare intentShare = IntentShare.with(this);
                intentShare.chooserTitle("分享到");
                // The share text takes the title from the header view, along with authorName and
                // columnId. Before the header has loaded, authorName is still "".
                intentShare.text(String.format(getString(R.string.sharePlainText), titleText.getText().toString(),
                        authorName, columnId));
                intentShare.deliver();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        // When refreshLayout.shouldRefresh() allows it, the list restarts from the first page; the
        // response then replaces the old rows.
        if (refreshLayout.shouldRefresh()) {
            pageOffset = 0;
            loadArticles();
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is 0 when the app bar is fully expanded and negative while it collapses,
        // so any value such as -1 turns refreshing off.
        if (verticalOffset >= 0) {
            refreshLayout.setEnabled(true);
        } else {
            refreshLayout.setEnabled(false);
        }
    }

    /**
     * Binds each Article to the fragment_item_column row layout.
     */
    private class ArticleAdapter extends BaseQuickAdapter<Article, BaseViewHolder> {
        public ArticleAdapter() {
            super(R.layout.fragment_item_column);
        }

        @Override
        protected void convert(BaseViewHolder holder, Article item) {
            ImageView imageView = holder.getView(R.id.column_image);
            // The image view is hidden when there is no image URL; otherwise the image loads with
            // 5-unit rounded corners.
            imageView.setVisibility(TextUtils.isEmpty(item.getImage_url()) ? View.GONE : View.VISIBLE);
            Glide.with(ColumnDetailActivity.this).load(item.getImage_url())
                    .apply(new RequestOptions()
                            .transform(new RoundedCornersTransformation(mContext, 5))).into(imageView);

            TextView titleText = holder.getView(R.id.article_title);
            TextView excerptText = holder.getView(R.id.excerpt_text);
            TextView infoText = holder.getView(R.id.info_text);

            titleText.setText(item.getTitle());
            excerptText.setText(item.getExcerpt());
            String date = "";
            try {
                // The updated time is formatted to a string and parsed back with the same pattern
                // to get a Date for the relative text. If parsing fails, date stays empty and the
                // row shows only the counts.
                date = DateUtils.toRelativeTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(DateUtils.formatTime(item.getUpdated(), "yyyy-MM-dd HH:mm:ss")));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The row reads "votes · comments · relative date".
            infoText.setText(String.format("%s赞 · %s评论 · %s", item.getVoteup_count(), item.getComment_count(), date));
        }
    }
}
