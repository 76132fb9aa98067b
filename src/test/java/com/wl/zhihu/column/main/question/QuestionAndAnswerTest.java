/*
 * Tests the question screen and the answer screen. The question screen shows a header and an
 * answer list of five per page, whose order a spinner picks. The answer screen shows an answer in
 * a BaseWebView with its author and routes tapped links. Lifecycle cases are covered as well:
 * recreating the answer screen, a load that fails when the host preference points at an
 * unreachable port, and a pull to refresh after another question screen was opened.
 */
package com.wl.zhihu.column.main.question;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wl.zhihu.column.R;
import com.wl.zhihu.column.TestServer;
import com.wl.zhihu.column.main.PlayVideoActivity;
import com.wl.zhihu.column.main.adapter.QuestionWithAnswerListAdapter;
import com.wl.zhihu.column.main.column.BaseWebView;
import com.wl.zhihu.column.main.hot.AnswersContentActivity;
import com.wl.zhihu.column.main.model.feed.Article;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class QuestionAndAnswerTest {

    /**
     * Throws ClassCastException if the view is not a TextView, and a NullPointerException if the
     * id is not in the activity.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Answer ids in adapter order, so one list comparison checks both paging and sort order.
     */
    private static List<String> ids(QuestionWithAnswerListAdapter adapter) {
        List<String> ids = new ArrayList<>();
        for (Article answer : adapter.getData()) {
            ids.add(answer.getId());
        }
        return ids;
    }

    @Test
    public void questionShowsHeaderAndPagedSortedAnswers() {
        StubServer server = TestServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionWithAnswerListActivity.class).putExtra("id", "7001");
        // Only create() runs here, so the counter can be attached to the adapter before start and
        // resume trigger the loads.
        ActivityController<QuestionWithAnswerListActivity> screen = Robolectric.buildActivity(QuestionWithAnswerListActivity.class, intent).create();
        RecyclerView list = screen.get().findViewById(R.id.recycler_view);
        QuestionWithAnswerListAdapter adapter = (QuestionWithAnswerListAdapter) list.getAdapter();
        // The counter returned by countNewData is expected to reach 2 for the two first-page
        // loads.
        AtomicInteger firstPages = TestServer.countNewData(adapter);
        QuestionWithAnswerListActivity activity = screen.start().postCreate(null).resume().visible().get();
        // initData loads the first page, and the sort spinner's first selection loads it again
        TestServer.waitUntil("the question and the first page twice", () -> text(activity, R.id.tv_question_title).length() > 0
                && firstPages.get() == 2);
        assertEquals("如何入门前端开发？", text(activity, R.id.tv_question_title));
        assertEquals("零基础，想转行做前端，该怎么开始？", text(activity, R.id.tv_question_description).trim());
        // The stats line joins the follower count and the comment count with two spaces.
        assertEquals("230人关注  4条评论", text(activity, R.id.tv_question_stats));
        assertEquals("7个回答", text(activity, R.id.tv_answer_count));
        ViewGroup topics = activity.findViewById(R.id.layout_topics_container);
        assertEquals(2, topics.getChildCount());
        assertEquals("编程", ((TextView) topics.getChildAt(1)).getText().toString());

        // Row 0's answer has images, so its container is visible with three children. Row 1 has a
        // video, and its play button starts PlayVideoActivity with the video URL.
        ViewGroup images = TestServer.row(list, 0).findViewById(R.id.ll_container);
        assertEquals(View.VISIBLE, images.getVisibility());
        assertEquals(3, images.getChildCount());
        TestServer.row(list, 1).findViewById(R.id.iv_play).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("https://v.vzuu.com/video/v6002", video.getStringExtra("url"));

        list.scrollToPosition(5); // the load-more footer
        // 5 from the first page plus the fixture's 2 make 7.
        TestServer.waitUntil("the second page", () -> adapter.getData().size() == 7);
        assertEquals(List.of("6001", "6002", "6003", "6004", "6005", "6006", "6007"), ids(adapter));
        // Three requests with limit=5: the first page twice, then the second page.
        assertEquals(3, server.requests.stream().filter(r -> r.contains("/answers?") && r.contains("limit=5")).count());
        // Row 6 is the last answer, 6007.
        TestServer.clickRow(list, 6);
        Intent answer = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnswersContentActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals("6007", answer.getStringExtra("id"));

        // the two-argument form: Robolectric's setSelection(int) also calls the listener itself
        ((Spinner) activity.findViewById(R.id.spinner_sort)).setSelection(1, false);
        // The reload after the switch puts the newest answer first. Its first page is 6007 to
        // 6003, and the footer then brings 6002 and 6001.
        TestServer.waitUntil("newest first", () -> "6007".equals(adapter.getData().get(0).getId()));
        list.scrollToPosition(5);
        TestServer.waitUntil("the second page, newest first", () -> adapter.getData().size() == 7);
        assertEquals(List.of("6007", "6006", "6005", "6004", "6003", "6002", "6001"), ids(adapter));
    }

    @Test
    public void aFailedAnswerPageComesOnRetryAndPullToRefreshEnds() {
        StubServer server = TestServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionWithAnswerListActivity.class).putExtra("id", "7001");
        QuestionWithAnswerListActivity activity = Robolectric.buildActivity(QuestionWithAnswerListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        QuestionWithAnswerListAdapter adapter = (QuestionWithAnswerListAdapter) list.getAdapter();
        TestServer.waitUntil("the first page", () -> adapter.getData().size() == 5);
        // The page size is 5, so the failed and retried request is the one at offset 5.
        TestServer.failThenRetry(server, list, "/questions/7001/answers", "offset=5");
        TestServer.waitUntil("the second page", () -> adapter.getData().size() == 7);

        // another question opened and left, then a pull on this one
        Robolectric.buildActivity(QuestionWithAnswerListActivity.class, new Intent(intent).putExtra("id", "7002")).setup();
        SwipeRefreshLayout refresh = activity.findViewById(R.id.refresh_layout);
        // The indicator is set by hand because onRefresh is called directly and not through a
        // swipe. The wait expects the reload to clear it.
        refresh.setRefreshing(true);
        activity.onRefresh();
        TestServer.waitUntil("the pull's end", () -> !refresh.isRefreshing());
    }

    @Test
    public void answerScreenTurnsAndTellsAFailedPage() {
        TestServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswersContentActivity.class).putExtra("id", "6001");
        // recreate() destroys the activity and builds a new one, as a configuration change does.
        // The new instance must still put exactly one page into the frame.
        AnswersContentActivity turned = Robolectric.buildActivity(AnswersContentActivity.class, intent).setup().recreate().get();
        TestServer.waitUntil("answer page after turning", () -> ((ViewGroup) turned.findViewById(R.id.answersContentFrameLayout)).getChildCount() == 1);
        // web_host in zhifouConfig now points at port 1 on the loopback address, where nothing is
        // expected to listen. commit() writes at once, so the next screen's request fails.
        RuntimeEnvironment.getApplication().getSharedPreferences("zhifouConfig", 0).edit().putString("web_host", "http://127.0.0.1:1").commit();
        Robolectric.buildActivity(AnswersContentActivity.class, intent).setup();
        // Any toast counts as the failure being reported.
        TestServer.waitUntil("the failure told", () -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void answerPageShowsWithAuthorAndRoutesLinks() {
        String web = TestServer.start().web;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswersContentActivity.class).putExtra("id", "6001");
        AnswersContentActivity activity = Robolectric.buildActivity(AnswersContentActivity.class, intent).setup().get();
        ViewGroup frame = activity.findViewById(R.id.answersContentFrameLayout);
        TestServer.waitUntil("answer page and author", () -> frame.getChildCount() == 1 && text(activity, R.id.answersContentName).length() > 0);
        assertEquals("王小川", text(activity, R.id.answersContentName));
        assertTrue(text(activity, R.id.answersContentNameHeadLine).length() > 0);

        BaseWebView page = (BaseWebView) frame.getChildAt(0);
        // Parses the HTML given to loadDataWithBaseURL to inspect what the page was built from.
        Document doc = Jsoup.parse(shadowOf(page).getLastLoadDataWithBaseURL().data);
        // The page carries the previewImage script, and each of the 3 images calls it on click.
        assertTrue(doc.body().html().contains("function previewImage(imagePath, imageList)"));
        assertEquals(3, doc.select("img[onclick^=previewImage(]").size());
        // An image with data-actualsrc must have src set to the server's image URL, so the real
        // image is what loads.
        assertEquals(web + "/img/t6001a.png", doc.selectFirst("img[data-actualsrc]").attr("src"));

        String link = doc.selectFirst("a[href]").attr("href");
        // WebResourceRequest is an interface; the proxy answers every call with the link's Uri,
        // which is what getUrl returns.
        WebResourceRequest tap = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(link));
        // True means the client handled the link; it is expected to open question 7002.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, tap));
        Intent question = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestionWithAnswerListActivity.class.getName(), question.getComponent().getClassName());
        assertEquals("7002", question.getStringExtra("id"));
    }
}
