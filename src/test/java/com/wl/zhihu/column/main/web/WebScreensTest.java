/*
 * Robolectric tests for the app's web screens, run on the JVM, where shadowed WebViews record the
 * URL passed to them instead of fetching it. The first test opens each screen with an Intent
 * carrying a URL and checks that its WebView received that URL, including after a new intent and a
 * pause and resume. The second test feeds links to the WebViewClient that BaseWebView installs and
 * checks which Activity each link starts and with which extra. All expected URLs are built on the
 * base address that TestServer.start() reports.
 */
package com.wl.zhihu.column.main.web;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import com.wl.zhihu.column.R;
import com.wl.zhihu.column.TestServer;
import com.wl.zhihu.column.main.PlayVideoActivity;
import com.wl.zhihu.column.main.SafeAuthActivity;
import com.wl.zhihu.column.main.base.CommonWebView;
import com.wl.zhihu.column.main.collection.CollectionDetailListActivity;
import com.wl.zhihu.column.main.column.*;
import com.wl.zhihu.column.main.hot.AnswersContentActivity;
import com.wl.zhihu.column.main.question.QuestionWithAnswerListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    /**
     * Puts the target under the "url" extra, which is the key these tests expect SafeAuthActivity
     * and PlayVideoActivity to load from.
     */
    private static Intent open(Class<?> screen, String url) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("url", url);
    }

    /**
     * Robolectric's ShadowWebView keeps the last URL given to loadUrl, so this shows what the
     * screen asked to load without any network traffic.
     */
    private static String loaded(WebView view) {
        return shadowOf(view).getLastLoadedUrl();
    }

    @Test
    public void webScreensLoadTheirUrl() {
        String web = TestServer.start().web;
        Intent common = new Intent(RuntimeEnvironment.getApplication(), CommonWebView.class);
        // The helper fills the intent with both the title and the URL; the two assertions below
        // expect the title to reach the toolbar and the URL to reach the WebView.
        CommonWebView.Companion.start(common, "三分钟看懂光合作用", web + "/zvideo/8001");
        // setup() runs create, start, resume and visible, so the page must have been loaded by the
        // time the assertions run.
        CommonWebView page = Robolectric.buildActivity(CommonWebView.class, common).setup().get();
        assertEquals("三分钟看懂光合作用", ((Toolbar) page.findViewById(R.id.include_toolBar)).getTitle().toString());
        assertEquals(web + "/zvideo/8001", loaded(page.findViewById(R.id.commonWebView)));

        SafeAuthActivity auth = Robolectric.buildActivity(SafeAuthActivity.class, open(SafeAuthActivity.class, web + "/account/unhuman")).setup().get();
        assertEquals(web + "/account/unhuman", loaded(auth.findViewById(R.id.web_view)));

        ActivityController<PlayVideoActivity> video = Robolectric.buildActivity(PlayVideoActivity.class, open(PlayVideoActivity.class, web + "/video/1")).setup();
        assertEquals(web + "/video/1", loaded(video.get().findViewById(R.id.web_view)));
        // newIntent sends the second URL to the same running activity; the next assertion passes
        // only if the screen reloads with /video/2 and does not keep /video/1.
        video.newIntent(open(PlayVideoActivity.class, web + "/video/2"));
        assertEquals(web + "/video/2", loaded(video.get().findViewById(R.id.web_view)));
        video.pause().resume(); // the user leaves the video and comes back
        assertTrue(shadowOf((WebView) video.get().findViewById(R.id.web_view)).wasOnResumeCalled());
    }

    @Test
    public void pageLinksOpenTheirNativeScreens() {
        String web = TestServer.start().web;
        // A plain Activity is enough to host the view, and its shadow records every Intent started
        // through it, which the loop below reads.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseWebView view = new BaseWebView(activity);
        WebViewClient client = shadowOf(view).getWebViewClient();
        Object[][] links = {
                {web + "/question/11/answer/22", AnswersContentActivity.class, "id", "22"},
                {web + "/appview/p/33", ColumnItemContentActivity.class, "id", "33"},
                {web + "/video/44", PlayVideoActivity.class, "url", web + "/video/44"},
                {web + "/question/55/", QuestionWithAnswerListActivity.class, "id", "55"},
                {web + "/search?q=css&type=content", SearchListActivity.class, "searchContent", "css"},
                {web + "/collection/66", CollectionDetailListActivity.class, "id", "66"},
                {"https://link.zhihu.com/?target=https%3A%2F%2Fv.example.org%2Fvideo%2F7", PlayVideoActivity.class, "url", "https://v.example.org/video/7"},
                {"https://zhuanlan.zhihu.com/p/88", ColumnItemContentActivity.class, "id", "88"},
                {"zhihu:/99", CommonWebView.class, "url", web + "/zvideo/99"},
                {web + "/people/x", null, null, web + "/people/x"},
                {"https://link.zhihu.com/?target=https%3A%2F%2Fa.org", null, null, "https://link.zhihu.com/?target=https%3A%2F%2Fa.org"},
        };
        for (Object[] link : links) {
            // true means the client handled the link itself, so the WebView does not navigate
            // there.
            assertTrue(client.shouldOverrideUrlLoading(view, (String) link[0]));
            // getNextStartedActivity removes the intent it returns, so each pass checks only the
            // intent started by its own link; a link that started nothing gives null, and the test
            // fails.
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (link[1] == null) {
                assertEquals(Intent.ACTION_VIEW, started.getAction());
                assertEquals(link[3], started.getDataString());
            } else {
                assertEquals(((Class<?>) link[1]).getName(), started.getComponent().getClassName());
                assertEquals(link[3], started.getStringExtra((String) link[2]));
            }
        }
        // Links that must stay inside the WebView: a /zvideo page on the server, the column root
        // without a /p/ id, and a video host that is not wrapped in link.zhihu.com.
        assertFalse(client.shouldOverrideUrlLoading(view, web + "/zvideo/5"));
        assertFalse(client.shouldOverrideUrlLoading(view, "https://zhuanlan.zhihu.com/"));
        assertFalse(client.shouldOverrideUrlLoading(view, "https://video.example.org/v/5"));
        // This fails if any link above started an Activity, or if one link in the loop started
        // more than one.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
