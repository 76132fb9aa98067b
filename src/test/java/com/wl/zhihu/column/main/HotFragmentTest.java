/*
 * Drives the 热榜 page of IndexActivity against a stub server and counts the server's recorded
 * request strings to prove which pages and categories were asked for. Setup starts the server
 * before the activity so every request reaches it, and finds the HotFragment among the activity's
 * fragments. It waits for the recommend feed's first request and asserts that the hot list has not
 * been fetched while another tab is current, then clicks the third tab so the first page of ten
 * cards loads. The tests then page, switch category chips, follow card clicks into question
 * screens or web pages, and have the server answer with a scripted error.
 */
package com.wl.zhihu.column.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.SlidingTabLayout;
import com.wl.zhihu.column.R;
import com.wl.zhihu.column.TestServer;
import com.wl.zhihu.column.main.adapter.IndexHotAdapter;
import com.wl.zhihu.column.main.adapter.IndexHotTagAdapter;
import com.wl.zhihu.column.main.base.CommonWebView;
import com.wl.zhihu.column.main.model.hottag.CardItem;
import com.wl.zhihu.column.main.model.hottag.IndexHotTagModel;
import com.wl.zhihu.column.main.question.QuestionWithAnswerListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HotFragmentTest {

    private StubServer server;
    private IndexActivity activity;
    /**
     * Both are taken from the HotFragment's view: list holds the hot cards, and chips holds the
     * category tags, whose positions the tests rely on (1 is 科学, 8 is 深度).
     */
    private RecyclerView list, chips;

    /** Starts on 推荐, then taps the 热榜 tab: its first load runs when the pager shows it. */
    @Before
    public void openTheHotTab() {
        server = TestServer.start();
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        HotFragment hot = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HotFragment) {
                hot = (HotFragment) f;
            }
        }
        list = hot.getView().findViewById(R.id.recyclerView);
        chips = hot.getView().findViewById(R.id.tagRecyclerView);
        // Any request at all shows the activity is up and talking to the server, so the zero count
        // that follows means the hot list stays unloaded and is not merely late.
        TestServer.waitUntil("the recommend feed", () -> server.requests.size() > 0);
        assertEquals(0, requests("/hot_list"));
        SlidingTabLayout tabs = activity.findViewById(R.id.tabLayout);
        ((View) tabs.getTitleView(2).getParent()).performClick();
        TestServer.waitUntil("the hot list", () -> cards().size() == 10);
        // after_id=0 is the cursor for a category's first page, and a count of exactly 1 rules out
        // a duplicate first load.
        assertEquals(1, requests("category=total&after_id=0"));
    }

    private List<CardItem> cards() {
        return ((IndexHotAdapter) list.getAdapter()).getData();
    }

    /**
     * Counts every recorded request containing the fragment, so a page fetched twice shows up as
     * 2.
     */
    private long requests(String part) {
        return server.requests.stream().filter(r -> r.contains(part)).count();
    }

    @Test
    public void hotListLoadsMoreSwitchesCategoryAndOpensQuestionsNativelyOthersAsWebPages() {
        // Position 10 is just past the ten cards, and bringing it into view starts a load more;
        // the next request carries after_id=2003 from the first page and adds four cards, making
        // 14.
        list.scrollToPosition(10);
        TestServer.waitUntil("the second page", () -> cards().size() == 14);
        assertEquals(1, requests("category=total&after_id=2003"));

        // Switching the category starts again from after_id=0 and replaces the cards rather than
        // appending, so the count falls from 14 to 3.
        TestServer.clickRow(chips, 1);
        TestServer.waitUntil("the 科学 list", () -> cards().size() == 3);
        assertEquals(1, requests("category=science&after_id=0"));
        List<IndexHotTagModel> tags = ((IndexHotTagAdapter) chips.getAdapter()).getData();
        // Only the clicked chip, index 1, may be marked selected; every other chip must be
        // cleared.
        for (int i = 0; i < tags.size(); i++) {
            assertEquals(i == 1, tags.get(i).isSelected());
        }

        TestServer.clickRow(list, 0); // question 7002
        Intent question = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestionWithAnswerListActivity.class.getName(), question.getComponent().getClassName());
        assertEquals("7002", question.getStringExtra("id"));
        TestServer.clickRow(list, 2); // a video
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebView.class.getName(), page.getComponent().getClassName());
        assertEquals("三分钟看懂光合作用", page.getStringExtra("title"));
        assertEquals(server.web + "/zvideo/8001", page.getStringExtra("url"));
        // The card's link is rewritten in place to a one-segment path, so the row opens as a web
        // page with that URL unchanged.
        cards().get(1).target.link.url = server.web + "/roundtable"; // a link of one segment
        TestServer.clickRow(list, 1);
        assertEquals(server.web + "/roundtable", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void anErrorBodyIsToastedAndCode40352OpensSafeAuthWithTheRedirect() {
        // The scripted error is keyed by path and query and answers with HTTP 403, code 40352, a
        // message and a redirect URL; the app must both toast the message and start
        // SafeAuthActivity with that redirect.
        server.errors.add(new JSONObject().fluentPut("path", "/hot_list").fluentPut("query", "category=depth").fluentPut("status", 403)
                .fluentPut("code", 40352).fluentPut("message", "系统监测到您的网络环境存在异常，请完成验证")
                .fluentPut("redirect", server.web + "/account/unhuman"));
        TestServer.clickRow(chips, 8); // 深度: the server asks for a verification
        TestServer.waitUntil("the error toast", () -> "系统监测到您的网络环境存在异常，请完成验证".equals(ShadowToast.getTextOfLatestToast()));
        // The toast is awaited first, so the started activity is read only after the failed
        // response has been handled.
        Intent safeAuth = shadowOf(activity).getNextStartedActivity();
        assertEquals(SafeAuthActivity.class.getName(), safeAuth.getComponent().getClassName());
        assertEquals(server.web + "/account/unhuman", safeAuth.getStringExtra("url"));
    }
}
