/*
 * Exercises MainActivity's bottom navigation across columns, hot and collections against the stub
 * server. Helpers read the drawable resource behind a bottom tab's icon, idle the main looper
 * before looking up a fragment by its class-name tag, and cast a list's adapter to
 * BaseQuickAdapter to get at its data. The tests check that a failed page of columns or hot is
 * asked for again on retry, and that a destroyed screen no longer moves its bottom bar on scroll
 * events. They also check that switching tabs swaps the icons, loads each list, pages, changes the
 * hot period and opens rows on their own screens.
 */
package com.wl.zhihu.column.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.wl.zhihu.column.R;
import com.wl.zhihu.column.TestServer;
import com.wl.zhihu.column.main.collection.CollectionListFragment;
import com.wl.zhihu.column.main.column.ColumnItemContentActivity;
import com.wl.zhihu.column.main.column.ColumnTabFragment;
import com.wl.zhihu.column.main.hot.AnswersContentActivity;
import com.wl.zhihu.column.main.hot.HotFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicInteger;

import app.events.EventBus;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Each tab's first child holds the icon ImageView as its own first child; getCreatedFromResId
     * gives the resource the drawable came from, so a selected or normal state is compared as a
     * resource id.
     */
    private static int icon(ViewGroup tabs, int tab) {
        ViewGroup item = (ViewGroup) ((ViewGroup) tabs.getChildAt(tab)).getChildAt(0);
        return shadowOf(((ImageView) item.getChildAt(0)).getDrawable()).getCreatedFromResId();
    }

    private static Fragment shown(MainActivity activity, Class<?> type) {
        // Idling first runs pending fragment transactions, so a fragment just switched in is
        // attached before the lookup by its class-name tag and the visibility assertion.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(type.getName());
        assertTrue(f.isVisible());
        return f;
    }

    private static BaseQuickAdapter<?, ?> adapter(RecyclerView list) {
        return (BaseQuickAdapter<?, ?>) list.getAdapter();
    }

    @Test
    public void aFailedPageOfColumnsOrHotIsAskedForAgainOnRetry() {
        StubServer server = TestServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = shown(activity, ColumnTabFragment.class).getView().findViewById(R.id.tab_view_pager);
        // The pager creates its page views lazily, so the wait covers both the first page view
        // existing and its list holding the first 20 columns.
        TestServer.waitUntil("the first columns", () -> pager.getChildCount() > 0
                && adapter(pager.getChildAt(0).findViewById(R.id.recycler_view)).getData().size() == 20);
        RecyclerView columns = pager.getChildAt(0).findViewById(R.id.recycler_view);
        // offset=20 is the second page, since the first page holds 20; after the retry the list
        // holds 25, the first 20 plus 5 from the retried page.
        TestServer.failThenRetry(server, columns, "/columns", "offset=20");
        TestServer.waitUntil("the page after the retry", () -> adapter(columns).getData().size() == 25);

        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.bottom_nav_bar)).getChildAt(0)).getChildAt(1).performClick();
        // Runs the tab switch's transaction at once so the HotFragment and its view can be found
        // by tag.
        activity.getSupportFragmentManager().executePendingTransactions();
        RecyclerView hotList = activity.getSupportFragmentManager().findFragmentByTag(HotFragment.class.getName())
                .getView().findViewById(R.id.recycler_view);
        // The counter is attached before the first loads finish, so both first-page deliveries are
        // counted.
        AtomicInteger firstPages = TestServer.countNewData(hotList.getAdapter());
        TestServer.waitUntil("hot of the day, twice", () -> firstPages.get() == 2);
        TestServer.failThenRetry(server, hotList, "/hot_content", "offset=20");
        TestServer.waitUntil("the page after the retry", () -> adapter(hotList).getData().size() == 23);
    }

    @Test
    public void aClosedScreenNoLongerFollowsScroll() {
        TestServer.start();
        // The bar is read before destroy so its translation can still be checked afterwards.
        ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class).setup();
        View bar = closed.get().findViewById(R.id.bottom_nav_bar);
        closed.destroy();
        // A scroll of 50 would move a bar still listening; a translation of 0 shows the destroyed
        // screen dropped its subscription.
        EventBus.getInstance("scroll_oberver_key").post(50);
        assertEquals(0f, bar.getTranslationY(), 0f);
    }

    @Test
    public void bottomTabsSwitchLoadAndFollowScroll() {
        TestServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View bar = activity.findViewById(R.id.bottom_nav_bar);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) bar).getChildAt(0);
        TabLayout columnTabs = shown(activity, ColumnTabFragment.class).getView().findViewById(R.id.tab_layout);
        // Three column categories mark the columns tab's first load as done.
        TestServer.waitUntil("column categories", () -> columnTabs.getTabCount() == 3);
        assertEquals(R.drawable.ic_stars_selected, icon(tabs, 0));
        assertEquals(R.drawable.ic_hot_normal, icon(tabs, 1));

        // The icons are checked right after the click, before any fragment transaction runs, so
        // they swap on the click itself.
        tabs.getChildAt(1).performClick();
        assertEquals(R.drawable.ic_stars_normal, icon(tabs, 0));
        assertEquals(R.drawable.ic_hot_selected, icon(tabs, 1));
        activity.getSupportFragmentManager().executePendingTransactions();
        RecyclerView hotList = activity.getSupportFragmentManager().findFragmentByTag(HotFragment.class.getName())
                .getView().findViewById(R.id.recycler_view);
        AtomicInteger firstPages = TestServer.countNewData(hotList.getAdapter());
        View hot = shown(activity, HotFragment.class).getView();
        // initData loads the day's first page, and the spinner's first selection loads it again
        TestServer.waitUntil("hot of the day, twice", () -> firstPages.get() == 2);
        // Two first-page loads still leave 20 items, so the second load replaces the page rather
        // than appending to it.
        assertEquals(20, adapter(hotList).getData().size());
        ((AppBarLayout) hot.findViewById(R.id.appbar)).setExpanded(false, false);
        // Collapsing the app bar without animation must push the bottom bar down, seen as a
        // positive translationY.
        TestServer.waitUntil("the bar to follow the app bar", () -> bar.getTranslationY() > 0);
        // Position 20 is just past the first 20 items; bringing it into view loads more, and the
        // next page adds 3 for 23.
        hotList.scrollToPosition(20);
        TestServer.waitUntil("hot load more", () -> adapter(hotList).getData().size() == 23);
        // the two-argument form: Robolectric's setSelection(int) also calls the listener itself
        ((Spinner) hot.findViewById(R.id.category_spinner)).setSelection(1, false);
        // Item 1 of the spinner switches the period, and the new list replaces the old one with 5
        // items.
        TestServer.waitUntil("hot of the week", () -> adapter(hotList).getData().size() == 5);
        // Row 0 is an answer and opens AnswersContentActivity with id 6008; row 2 is an article
        // and opens ColumnItemContentActivity with id 2001.
        TestServer.clickRow(hotList, 0);
        Intent answer = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnswersContentActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals("6008", answer.getStringExtra("id"));
        TestServer.clickRow(hotList, 2);
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(ColumnItemContentActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("2001", article.getStringExtra("id"));

        // The third bottom tab shows the collections list, which must swap its icon and load 20
        // items.
        tabs.getChildAt(2).performClick();
        assertEquals(R.drawable.ic_heart_selected, icon(tabs, 2));
        View collections = shown(activity, CollectionListFragment.class).getView();
        RecyclerView collectionList = collections.findViewById(R.id.collection_list_recycler);
        TestServer.waitUntil("explore collections", () -> adapter(collectionList).getData().size() == 20);
    }
}
