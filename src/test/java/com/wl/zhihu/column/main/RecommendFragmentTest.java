/*
 * Tests the recommend feed inside IndexActivity against the stub server. Setup starts the server,
 * builds the activity, finds the RecommendFragment and waits for the adapter to hold more than six
 * rows, the six cards plus the footer. It keeps the adapter's data list so later waits can watch
 * it change. The tests cover refresh, paging by after_id up to an end footer, stale author text on
 * a reused row, error bodies and failed pages that offer a retry, and a login event that reloads
 * only screens still open.
 */
package com.wl.zhihu.column.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wl.zhihu.column.R;
import com.wl.zhihu.column.TestServer;
import com.wl.zhihu.column.main.adapter.RecommendNewAdapter;
import com.wl.zhihu.column.main.base.CommonWebView;
import com.wl.zhihu.column.main.column.ColumnItemContentActivity;
import com.wl.zhihu.column.main.hot.AnswersContentActivity;
import com.wl.zhihu.column.main.model.recommend.RecommendItem;
import com.wl.zhihu.column.main.question.QuestionWithAnswerListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.events.EventBus;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RecommendFragmentTest {

    private StubServer server;
    private IndexActivity activity;
    private RecommendFragment fragment;
    private RecyclerView list;
    /**
     * Held once in setup; every wait on its size relies on it being the list the adapter itself
     * updates.
     */
    private List<RecommendItem> items;

    @Before
    public void startOnTheFeed() {
        server = TestServer.start();
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        fragment = feed(activity);
        list = fragment.getView().findViewById(R.id.recyclerView);
        // More than six rows means the six cards and the footer row are both in the adapter.
        TestServer.waitUntil("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 6);
        items = ((RecommendNewAdapter) list.getAdapter()).getData();
    }

    /**
     * Returns the last RecommendFragment among the activity's fragments, or null if there is none.
     */
    private static RecommendFragment feed(IndexActivity activity) {
        RecommendFragment feed = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof RecommendFragment) {
                feed = (RecommendFragment) f;
            }
        }
        return feed;
    }

    private long requests(String part) {
        return server.requests.stream().filter(r -> r.contains(part)).count();
    }

    @Test
    public void feedFillsRefreshesAndOpensEachTypeOnItsScreen() {
        assertEquals(6, items.size());
        // Row 0 has no view holder until a layout pass has bound it.
        TestServer.waitUntil("the first row's title", () -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("从零搭一个前端工程", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.titleTv)).getText().toString());

        RecommendItem first = items.get(0);
        fragment.onRefresh();
        // A refresh brings in new item objects, so the identity check on item 0 tells the reloaded
        // page from the old one.
        TestServer.waitUntil("the refreshed page", () -> items.size() == 6 && items.get(0) != first);
        // A pull uses the first card's id, 2001, as before_id together with the session token.
        assertEquals(1, requests("action=pull&before_id=2001&session_token=s"));

        // Rows 0 to 3 are an article, a question, an answer and a video; the video has no id and
        // opens a web page, whose URL is checked after the loop.
        Class<?>[] screens = {ColumnItemContentActivity.class, QuestionWithAnswerListActivity.class,
                AnswersContentActivity.class, CommonWebView.class};
        String[] ids = {"2001", "7001", "6001", null};
        Intent started = null;
        for (int i = 0; i < screens.length; i++) {
            TestServer.clickRow(list, i);
            started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(ids[i], started.getStringExtra("id"));
        }
        assertEquals(server.web + "/zvideo/8001", started.getStringExtra("url"));
        // Row 4 is a type with no screen, so it only toasts.
        TestServer.clickRow(list, 4);
        assertEquals("暂不支持查看该类型", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadMoreAppendsTheNextPageByAfterIdAndStopsAtTheEnd() {
        scrollToEnd(); // binding the footer asks for the next page
        TestServer.waitUntil("the second page", () -> items.size() == 12);
        // after_id=2002 is the cursor from the first page, and the appended page starts at index 6
        // with item 6008.
        assertEquals(1, requests("action=down&after_id=2002&session_token=s"));
        assertEquals("6008", items.get(6).extra.id);

        // The second scroll reaches the footer at position 12, which now reads as the end; two
        // /recommend requests in all show the end footer asks for nothing more.
        scrollToEnd();
        TestServer.waitUntil("the end footer", () -> "没有更多数据".equals(
                ((TextView) list.findViewHolderForAdapterPosition(12).itemView).getText().toString()));
        assertEquals(2, requests("/recommend"));
    }

    @Test
    public void aReusedRowShowsNoAuthorOfItsEarlierItem() {
        View row = TestServer.row(list, 0);
        TextView author = row.findViewById(R.id.authorTv);
        TestServer.waitUntil("the first row's author", () -> "王小川".equals(author.getText().toString()));
        // the row is reused for the second item and at once again for the first, before either parse ends
        RecommendNewAdapter adapter = (RecommendNewAdapter) list.getAdapter();
        adapter.bindViewHolder((BaseViewHolder) list.getChildViewHolder(row), 1);
        adapter.bindViewHolder((BaseViewHolder) list.getChildViewHolder(row), 0);
        List<String> shown = new ArrayList<>();
        // The watcher is added only after both binds, so it records what reaches the view once
        // both results have arrived.
        author.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) { shown.add(s.toString()); }
            public void afterTextChanged(Editable s) {}
        });
        TestServer.waitUntil("the first item's author", () -> shown.contains("王小川"));
        // The sleep and idle give any late result from binding item 1 time to land; a single
        // change to 王小川 shows that result never replaced the first item's author.
        SystemClock.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("王小川"), shown);
    }

    @Test
    public void anErrorOrFailedPageOffersARetryThatLoadsIt() {
        server.errors.add(busy(200)); // an error body with status 200
        scrollToEnd();
        // Position 6 is the footer after the six cards, which turns into the retry prompt after
        // the error body.
        TestServer.waitUntil("the retry footer", () -> "加载失败，请点我重试".equals(footer()));
        // Switching to status 500 makes the retry fail too, so the test shows a failed retry
        // offers the retry again.
        server.errors.set(0, busy(500));
        // Clicking the footer row is the retry.
        TestServer.clickRow(list, 6);
        TestServer.waitUntil("the failed retry", () -> requests("action=down") == 2 && "加载失败，请点我重试".equals(footer()));
        // With no errors left, the next retry loads the second page.
        server.errors.clear();
        TestServer.clickRow(list, 6);
        TestServer.waitUntil("the second page", () -> items.size() == 12);
    }

    @Test
    public void loginReloadsTheFeedFromTheTopInOpenScreensOnly() {
        // A second screen is opened and destroyed, so the login event can be checked against a
        // screen that is no longer open.
        ActivityController<IndexActivity> closed = Robolectric.buildActivity(IndexActivity.class).setup();
        RecyclerView closedList = feed(closed.get()).getView().findViewById(R.id.recyclerView);
        TestServer.waitUntil("its feed", () -> closedList.getAdapter().getItemCount() > 6);
        List<RecommendItem> closedItems = ((RecommendNewAdapter) closedList.getAdapter()).getData();
        closed.destroy();
        // The open feed grows to 12 first, so a reload back to 6 can be told apart from the first
        // page.
        scrollToEnd();
        TestServer.waitUntil("the second page", () -> items.size() == 12);
        EventBus.getInstance("login_success").post(null); // as a login does
        // The destroyed screen's list keeps its 6 items, so the event did not reload it.
        assertEquals(6, closedItems.size());
        list.scrollBy(0, 2000);
        TestServer.waitUntil("the reloaded feed", () -> items.size() == 6);
        // The reload starts from the top: the first item is again 2001.
        assertEquals("2001", items.get(0).extra.id);
    }

    /**
     * An error keyed to /recommend down requests, answered with the given HTTP status and a body
     * holding code 500 and a message.
     */
    private JSONObject busy(int status) {
        return new JSONObject().fluentPut("path", "/recommend").fluentPut("query", "action=down")
                .fluentPut("status", status).fluentPut("code", 500).fluentPut("message", "服务器繁忙");
    }

    private String footer() {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(6);
        return holder == null ? null : ((TextView) holder.itemView).getText().toString();
    }

    private void scrollToEnd() {
        // The last adapter position, the footer row, which has to be on screen before a load more
        // starts.
        int end = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(end);
        TestServer.waitUntil("the list's end on the screen", () -> list.findViewHolderForAdapterPosition(end) != null);
    }
}
