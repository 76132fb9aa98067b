/*
 * Drives the column screens under Robolectric against a server that setUp starts before each test.
 * It covers the category tabs and their paged column lists, a column's header, articles,
 * description dialog and share text, and an article page with its comment badge, link routing and
 * share text. Each test builds an activity and waits on conditions over its views or adapters
 * until the server's data has arrived. It then acts on the views and checks the Intent the
 * activity starts next. Titles, counts and ids all come from the server's fixtures, so changing
 * those fixtures means changing these assertions.
 */
package com.wl.zhihu.column.main.column;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.wl.zhihu.column.R;
import com.wl.zhihu.column.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ColumnTest {

    /**
     * Replaced in every setUp; kept so a test can read the web base address the pages are loaded
     * from.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    /**
     * The screens under test read the column or article id from the extra "id". Naming the screen
     * class as the component gives Robolectric.buildActivity an Intent that matches the activity
     * it builds.
     */
    static Intent open(Class<?> screen, String id) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", id);
    }

    @Test
    public void categoriesListColumnsAndOpenOne() {
        // setup() runs create, start, resume and visible, so the category request starts here and
        // the test only has to wait.
        ColumnIndexActivity activity = Robolectric.buildActivity(ColumnIndexActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // Three tabs means the categories have arrived, since the tab count starts at zero.
        TestServer.waitUntil("tabs", () -> tabs.getTabCount() == 3);
        assertEquals("科技", tabs.getTabAt(0).getText().toString());
        ViewPager pager = activity.findViewById(R.id.tab_view_pager);
        // Only pages the ViewPager has already created are its children, so child 0 is the first
        // tab's page once the tabs exist.
        RecyclerView list = pager.getChildAt(0).findViewById(R.id.recycler_view);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // The first request brings 20 columns. Scrolling to position 20 shows the load-more
        // footer, which asks for the next page, and the fixture's remaining 5 make 25.
        TestServer.waitUntil("20 columns", () -> adapter.getData().size() == 20);
        list.scrollToPosition(20);
        TestServer.waitUntil("the last 5 columns", () -> adapter.getData().size() == 25);
        TestServer.tapRow(list, 0);
        // getNextStartedActivity removes the Intent it returns, so each check consumes exactly one
        // started activity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ColumnDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("id"));

        // Selecting the third tab loads that category into its own page. Child order in a
        // ViewPager need not follow tab order, so the wait scans every child page for a list of 2.
        tabs.getTabAt(2).select();
        TestServer.waitUntil("the 2 columns of 文化", () -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                RecyclerView page = pager.getChildAt(i).findViewById(R.id.recycler_view);
                if (((BaseQuickAdapter) page.getAdapter()).getData().size() == 2) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void columnDetailHeaderArticlesDialogShare() {
        ColumnDetailActivity activity = Robolectric.buildActivity(ColumnDetailActivity.class,
                open(ColumnDetailActivity.class, "101")).setup().get();
        TextView title = activity.findViewById(R.id.title_text);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        ImageView cover = activity.findViewById(R.id.cover_image);
        // Header text, cover image and the first page of articles arrive separately, so the wait
        // covers all three before any assertion.
        TestServer.waitUntil("header, cover and 10 articles", () -> title.length() > 0
                && cover.getDrawable() != null && adapter.getData().size() == 10);
        assertEquals("前端手记", title.getText().toString());
        assertEquals("30000人关注", ((TextView) activity.findViewById(R.id.followers_text)).getText().toString());
        // With 10 articles, position 10 is the load-more footer, and the fixture's remaining 2
        // make 12.
        list.scrollToPosition(10);
        TestServer.waitUntil("the last 2 articles", () -> adapter.getData().size() == 12);

        activity.findViewById(R.id.description_text).performClick();
        // getLatestDialog is the dialog the description tap just showed. Dismissing it keeps it
        // from standing in front of the later checks.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("一个写给读者的专栏。", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.dismiss();

        // The share item starts a chooser; the text Intent is carried inside it as EXTRA_INTENT,
        // built from the column's title, author and id.
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("专栏「前端手记」，作者：王小川，专栏 ID：101", share.getStringExtra(Intent.EXTRA_TEXT));

        // After scrolling to the footer, row 0 may have no view, because findViewByPosition
        // returns null for a position that is not laid out. The wait lets it be laid out again
        // before it is clicked.
        list.scrollToPosition(0);
        TestServer.waitUntil("the top row", () -> list.getLayoutManager().findViewByPosition(0) != null);
        list.getLayoutManager().findViewByPosition(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ColumnItemContentActivity.class.getName(), next.getComponent().getClassName());
        // The first article of column 101 has id 2001, which the article screen receives as "id".
        assertEquals("2001", next.getStringExtra("id"));
    }

    @Test
    public void twoArticlesOpenedTogetherLeaveNoLoadingDialog() {
        // Only create() runs on each screen, so both article requests are in flight together. The
        // test then expects every loading dialog to be closed once both titles are set.
        Toolbar first = Robolectric.buildActivity(ColumnItemContentActivity.class, open(ColumnItemContentActivity.class, "2001"))
                .create().get().findViewById(R.id.contentToolbar);
        Toolbar second = Robolectric.buildActivity(ColumnItemContentActivity.class, open(ColumnItemContentActivity.class, "2002"))
                .create().get().findViewById(R.id.contentToolbar);
        TestServer.waitUntil("both articles", () -> "从零搭一个前端工程".equals(String.valueOf(first.getTitle()))
                && "CSS 布局的三种思路".equals(String.valueOf(second.getTitle())));
        // getShownDialogs also lists dialogs that were later dismissed, so each one is checked for
        // isShowing false.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog.isShowing());
    }

    @Test
    public void articleShowsPageCoverCommentBadgeAndShares() {
        ActivityController<ColumnItemContentActivity> screen = Robolectric.buildActivity(ColumnItemContentActivity.class,
                open(ColumnItemContentActivity.class, "2001")).create();
        ColumnItemContentActivity activity = screen.get();
        Toolbar toolbar = activity.findViewById(R.id.contentToolbar);
        // the article comes before the first frame, and so before the menu with the badge
        TestServer.waitUntil("the article", () -> "从零搭一个前端工程".equals(String.valueOf(toolbar.getTitle())));
        // The rest of the lifecycle runs only after the article is in, so the options menu holding
        // the comment badge is built with the article's data.
        screen.start().postCreate(null).resume().visible();
        ImageView cover = activity.findViewById(R.id.coverImage);
        // commentCount sits in the menu, which may not be inflated yet, so the null check comes
        // before reading its length.
        TestServer.waitUntil("the badge and the cover", () -> activity.findViewById(R.id.commentCount) != null
                && ((TextView) activity.findViewById(R.id.commentCount)).length() > 0 && cover.getDrawable() != null);
        TextView badge = activity.findViewById(R.id.commentCount);
        assertEquals("22", badge.getText().toString());
        BaseWebView page = activity.findViewById(R.id.webView);
        // The page URL is the server's web address plus "/appview/p/" and the article id.
        assertEquals(server.web + "/appview/p/2001", shadowOf(page).getLastLoadedUrl());
        // a column-article link in the page opens the article's column
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://zhuanlan.zhihu.com/p/88"));
        // The link's article 88 is expected to lead to column 101. True from
        // shouldOverrideUrlLoading means the client handled the link itself instead of loading it
        // in the page.
        Intent column = shadowOf(activity).getNextStartedActivity();
        assertEquals(ColumnDetailActivity.class.getName(), column.getComponent().getClassName());
        assertEquals("101", column.getStringExtra("id"));
        // The badge opens the comment list for the same article id, 2001.
        badge.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2001", next.getStringExtra("id"));
        shadowOf(activity).clickMenuItem(R.id.menu_share);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("「从零搭一个前端工程」，作者：王小川，来自专栏「前端手记」，文章 ID：2001", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
