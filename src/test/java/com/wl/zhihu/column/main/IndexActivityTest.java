package com.wl.zhihu.column.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.wl.zhihu.column.R;
import com.wl.zhihu.column.main.base.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    @Test
    public void launcherShowsThreeTabsOnRecommend() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(IndexActivity.class.getName(), launch.getComponent().getClassName());
        IndexActivity activity = (IndexActivity) Robolectric.buildActivity(
                IndexActivity.class, launch).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        SlidingTabLayout tabs = activity.findViewById(R.id.tabLayout);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(3, tabs.getTabCount());
        assertEquals("关注", tabs.getTitleView(0).getText().toString());
        assertEquals("推荐", tabs.getTitleView(1).getText().toString());
        assertEquals("热榜", tabs.getTitleView(2).getText().toString());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, tabs.getCurrentTab());
    }
}
