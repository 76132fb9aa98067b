/*
 * Checks IndexActivity as the launcher screen: its three tabs, opening on the middle one, a notice
 * dialog shown on the first launch only, and the search and avatar buttons that open their
 * screens. A second test removes the active network from Robolectric's ConnectivityManager and
 * checks that the feed sends nothing to the stub server and toasts a no-network message.
 */
package com.wl.zhihu.column.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.wl.zhihu.column.R;
import com.wl.zhihu.column.TestServer;
import com.wl.zhihu.column.main.base.MyApplication;
import com.wl.zhihu.column.main.column.SearchListActivity;
import com.wl.zhihu.column.main.my.MySelfActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    /**
     * Resolves the package's launch intent and asserts it targets IndexActivity before building
     * the activity from it, so the manifest's launcher entry is tested along with the screen.
     */
    private IndexActivity launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(IndexActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(IndexActivity.class, launch).setup().get();
    }

    @Test
    public void launcherOpensOnRecommendShowsTheNoticeOnceAndOpensSearchAndProfile() {
        TestServer.start();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        IndexActivity activity = launch();
        SlidingTabLayout tabs = activity.findViewById(R.id.tabLayout);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(3, tabs.getTabCount());
        assertEquals("关注", tabs.getTitleView(0).getText().toString());
        assertEquals("推荐", tabs.getTitleView(1).getText().toString());
        assertEquals("热榜", tabs.getTitleView(2).getText().toString());
        // Item 1 is 推荐, so the screen opens on the recommend feed rather than on the first tab.
        assertEquals(1, pager.getCurrentItem());

        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        notice.dismiss();
        IndexActivity second = launch();
        // After the second launch the latest dialog is still the dismissed one, so the second
        // launch showed no new notice.
        assertSame(notice, ShadowDialog.getLatestDialog());
        assertFalse(notice.isShowing());

        // The clicks go to the second activity, and getNextStartedActivity is read from that same
        // activity's shadow.
        second.findViewById(R.id.iv_search).performClick();
        assertEquals(SearchListActivity.class.getName(),
                shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        second.findViewById(R.id.iv_avatar).performClick();
        assertEquals(MySelfActivity.class.getName(),
                shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    /** MyApplication hands the CacheInterceptor to the client: offline, requests go to the cache only. */
    @Test
    public void offlineTheFeedAsksOnlyTheCacheAndTellsNoNetwork() {
        StubServer server = TestServer.start();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the test makes the app see itself as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launch();
        TestServer.waitUntil("the no-network toast",
                () -> "网络不可用，请检查网络连接".equals(ShadowToast.getTextOfLatestToast()));
        // An empty request list shows that no call reached the server, not even a failing one.
        assertTrue(server.requests.isEmpty());
    }
}
