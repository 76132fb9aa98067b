/*
 * Shows one article. initData loads its web page for the intent's "id" extra and also fetches the
 * article's metadata through ColumnApi. When that metadata arrives, showContent stores the post,
 * title, column title and cover url. It then turns the app bar into either a plain colored
 * toolbar, when there is no image, or a collapsing header whose cover is loaded with Glide and
 * tinted with Palette. The options menu and the post can arrive in either order, so
 * onCreateOptionsMenu and showContent each fill the comment badge once the other is present.
 * Tapping the badge opens CommentListActivity for the same id.
 */
package com.wl.zhihu.column.main.column;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.palette.graphics.Palette;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.raltalia.library.util.ToastUtil;
import com.wl.zhihu.column.R;
import com.wl.zhihu.column.main.base.BaseActivity;
import com.wl.zhihu.column.main.base.BaseRequest;
import com.wl.zhihu.column.main.link.PreferenceUtil;
import com.wl.zhihu.column.main.link.StatusBarHelper;
import com.wl.zhihu.column.main.model.comment.ColumnPost;
import com.wl.zhihu.column.main.request.ColumnApi;

import fr.tvbarthel.intentshare.IntentShare;

public class ColumnItemContentActivity extends BaseActivity implements CommentActionProvider.CommentClickListener {
    private ImageView coverImage;
    private CollapsingToolbarLayout collapsingToolbar;
    private Toolbar toolbar;
    private BaseWebView webView;
    private AppBarLayout appBarLayout;
    private CoordinatorLayout coordinatorLayout;

    /**
     * Set by showContent from the fetched post and null until then, which share and
     * onCreateOptionsMenu check before using it.
     */
    private ColumnPost articleDetail;

    private String title;
    /**
     * Starts empty rather than null, so the share text still gets a value when the post has no
     * column.
     */
    private String columnTitle = "";
    /**
     * Cover url of the loaded post; while it is empty the offset listener leaves the toolbar title
     * alone.
     */
    private String imageUrl;
    private String contentId;
    /**
     * Set by onCreateOptionsMenu and null until the menu exists, which showContent checks before
     * filling the badge.
     */
    private CommentActionProvider commentActionProvider;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_column_item_content;
    }

    @Override
    protected boolean useImmersiveStatusBar() {
        return false;
    }

    @Override
    protected void initView() {
        coverImage = findView(R.id.coverImage);
        webView = findView(R.id.webView);
        toolbar = findView(R.id.contentToolbar);
        collapsingToolbar = findView(R.id.collapsingToolbar);
        coordinatorLayout = findView(R.id.coordinatorLayout);
        appBarLayout = findView(R.id.appBarLayout);
        // Only acts for posts with a cover image, and defers the title change to the next frame
        // with post. With a scroll range of 300, offset 0 clears the title, -150 shows it and -300
        // leaves it as it was.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(final AppBarLayout appBar, final int verticalOffset) {
                if (TextUtils.isEmpty(imageUrl)) {
                    return;
                }
                appBarLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        // the title is left unchanged while the bar is fully collapsed
                        if (Math.abs(verticalOffset) != appBar.getTotalScrollRange()) {
                            if (verticalOffset == 0) {
                                toolbar.setTitle("");
                            } else {
                                toolbar.setTitle(title);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Shows a progress dialog while fetching the post for contentId; an error carried in the
     * response body becomes a toast and nothing is rendered.
     */
    private void loadContent() {
        ColumnApi columnApi = new ColumnApi(this);
        columnApi.showProgressDialog();
        columnApi.getArticle(new BaseRequest.ResultCallback<ColumnPost>() {
            @Override
            protected void onResult(ColumnPost post) {
                super.onResult(post);
                if (post.getError() == null) {
                    showContent(post);
                } else {
                    ToastUtil.show(ColumnItemContentActivity.this, post.getError().getMessage());
                }
            }
        }, contentId);
    }

    private void showContent(ColumnPost post) {
        articleDetail = post;
        // columnTitle keeps its empty default when the post has no column.
        if (post.getColumn() != null) {
            columnTitle = post.getColumn().getTitle();
        }
        if (post.getColumn() != null) {
            webView.setColumnId(post.getColumn().getId());
        }
        title = post.getTitle();
        imageUrl = post.getImage_url();
        toolbar.setTitle(title);

        // The badge is filled here if the menu was already created, else by onCreateOptionsMenu.
        if (commentActionProvider != null) {
            showCommentCount();
        }

        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbar.
                getLayoutParams();
        // Without a cover image the header becomes a plain bar: the fixed toolbar color,
        // wrap-content height, a white title, and a status bar of the same color.
        if (TextUtils.isEmpty(post.getImage_url())) {
            int color = ContextCompat.getColor(this, R.color.toolbarColor);
            toolbar.setBackgroundColor(color);
            // SCROLL with EXIT_UNTIL_COLLAPSED lets the bar scroll away only down to its collapsed
            // height.
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL |
                    AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            collapsingToolbar.setLayoutParams(params);
            toolbar.setTitleTextColor(Color.WHITE);
            setStatusBarColor(color);

            CoordinatorLayout.LayoutParams appBarParams = new CoordinatorLayout.LayoutParams(ViewGroup
                    .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            appBarLayout.setLayoutParams(appBarParams);
        }

        coverImage.setVisibility(TextUtils.isEmpty(post.getImage_url()) ? View.GONE : View.VISIBLE);
        // With a cover image on API 21 and up, the three containers fit system windows and the
        // status bar turns transparent, so the header can extend under it.
        if (!TextUtils.isEmpty(post.getImage_url())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                appBarLayout.setFitsSystemWindows(true);
                collapsingToolbar.setFitsSystemWindows(true);
                coordinatorLayout.setFitsSystemWindows(true);
                setTransparentStatusBar();
            }

            // Loaded as a Bitmap rather than a Drawable because applyPalette samples colors from a
            // bitmap.
            RequestBuilder<Bitmap> builder = Glide.with(this).asBitmap();
            builder.load(post
                    .getImage_url());
            builder.into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                    coverImage.setImageBitmap(resource);
                    coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    applyPalette(resource);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }
            });
        }
    }

    // An empty count is shown as "0".
    private void showCommentCount() {
        // Needs both articleDetail and a badge view already created by the provider's
        // onCreateActionView; both callers make sure of that first.
        commentActionProvider.setCount(
                TextUtils.isEmpty(articleDetail.getComment_count()) ? "0" : articleDetail.getComment_count());
        commentActionProvider.setCountBackground(R.mipmap.shape_comment_count);
        commentActionProvider.setCountTextColor(Color.WHITE);
    }

    /**
     * Palette generates off the main thread; the listener picks the first swatch present, in the
     * order dark muted, dark vibrant, dominant, else toolbarColorDark. That one color then goes to
     * the collapsed scrim, the status bar scrim and the coordinator's status bar background.
     */
    private void applyPalette(Bitmap resource) {
        new Palette.Builder(resource).generate(new Palette.PaletteAsyncListener() {
            @Override
            public void onGenerated(Palette palette) {
                int color = ContextCompat.getColor(ColumnItemContentActivity.this, R.color
                        .toolbarColorDark);
                if (palette.getDarkMutedSwatch() != null) {
                    color = palette.getDarkMutedSwatch().getRgb();
                } else if (palette.getDarkVibrantSwatch() != null) {
                    color = palette.getDarkVibrantSwatch().getRgb();
                } else if (palette.getDominantSwatch() != null) {
                    color = palette.getDominantSwatch().getRgb();
                }
                collapsingToolbar.setContentScrimColor(color);
                collapsingToolbar.setStatusBarScrimColor(color);
                coordinatorLayout.setStatusBarBackgroundColor(color);
                toolbar.setTitleTextColor(Color.WHITE);
            }
        });
    }

    /**
     * Does nothing until the post has loaded. The message template is filled, in order, with the
     * title, the author's name, the column title and the article id.
     */
    private void share() {
        if (articleDetail == null) {
            return;
        }
        IntentShare intentShare = IntentShare.with(this);
        intentShare.chooserTitle("分享到");
        intentShare.text(String.format(getString(R.string.article_share_message), title,
                articleDetail.getAuthor().getName(), columnTitle, contentId));
        intentShare.deliver();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_column_item, menu);
        // The comment item's action provider, whose badge view is created lazily.
        commentActionProvider = (CommentActionProvider) MenuItemCompat.getActionProvider(menu.findItem(R.id.menu_comment));
        if (commentActionProvider != null) {
            // Position is fixed at 0; onCommentClick does not read it.
            commentActionProvider.bindListener(0, this);
            // An article that arrived before the menu: getActionView makes the badge, then it is filled.
            if (articleDetail != null) {
                menu.findItem(R.id.menu_comment).getActionView();
                showCommentCount();
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The comment item only logs here; opening the list goes through the badge's own click
        // listener, which calls onCommentClick.
        switch (item.getItemId()) {
            case R.id.menu_comment:
                com.apkfuns.logutils.LogUtils.i("comment clicked");
                break;
            case R.id.menu_share:
                share();
                break;
            case android.R.id.home:
                finishPage();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing id becomes "" so that String.format writes nothing for it; a null would print
        // as "null".
        contentId = getIntent().getStringExtra("id");
        contentId = TextUtils.isEmpty(contentId) ? "" : contentId;
        // For example, id "123" gives the web host followed by "/appview/p/123".
        String url = String.format("%s/appview/p/%s", PreferenceUtil.getWebHost(this), contentId);
        webView.loadUrl(url);
        loadContent();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Cleared so the toolbar shows no title until showContent sets one.
        toolbar.setTitle("");
        StatusBarHelper.setTranslucentStatusBar(this);

        WebSettings settings = webView.getSettings();
        // A wide viewport with overview mode fits the page to the screen width, and SINGLE_COLUMN
        // reflows text to that width.
        settings.setDefaultFontSize(15);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }


    @Override
    public void onCommentClick(int position) {
        Intent intent = new Intent(this, CommentListActivity.class);
        intent.putExtra("id", contentId);
        startActivity(intent);
    }
}
