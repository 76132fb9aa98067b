/*
 * Tests the search screen and the image preview. Typing a keyword loads a web search page for it.
 * The IME search action fills a paged result list whose rows open an article or an answer screen.
 * A new search must replace the list even when the old list's footer asks for more. The preview
 * test opens PreviewPhotoActivity through BaseWebView.previewImage, then checks the counter, a
 * save that waits for a storage permission, and closing.
 */
package com.wl.zhihu.column.main.column;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wl.zhihu.column.R;
import com.wl.zhihu.column.TestServer;
import com.wl.zhihu.column.main.hot.AnswersContentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class SearchAndPhotoTest {

    @Test
    public void keywordLoadsResultsThatOpenTheirScreens() {
        // Only the web base address is needed, to build the expected search URL.
        String web = TestServer.start().web;
        SearchListActivity activity = Robolectric.buildActivity(SearchListActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.search_input);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();

        input.setText("前端");
        // Setting the text alone loads the web view. The keyword is encoded with Uri.encode and
        // followed by fixed type and utm_content parameters.
        assertEquals(web + "/search?q=" + Uri.encode("前端") + "&type=content&utm_content=search_history",
                shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The search action loads the result list, 10 per page.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.waitUntil("first page of results", () -> adapter.getData().size() == 10);
        TestServer.tapRow(list, 0);
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(ColumnItemContentActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("2001", article.getStringExtra("id"));

        // Position 10 is the load-more footer; 3 more results make 13. Row 12 is an answer with id
        // 6012, so it opens AnswersContentActivity, while row 0 is article 2001.
        list.scrollToPosition(10);
        TestServer.waitUntil("second page of results", () -> adapter.getData().size() == 13);
        TestServer.tapRow(list, 12);
        Intent answer = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnswersContentActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals("6012", answer.getStringExtra("id"));

        activity.findViewById(R.id.cancel_search).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aNewSearchReplacesTheListAndItsPageSearchesTheWholeKeyword() throws IOException {
        TestServer.start();
        SearchListActivity activity = Robolectric.buildActivity(SearchListActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.search_input);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
        input.setText("前端");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.waitUntil("first page of results", () -> adapter.getData().size() == 10);
        input.setText("CSS");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        activity.onLoadMoreRequested(); // the old list's footer comes into view before the new results
        // The wait is for exactly 2, so rows from the old keyword's next page must not be appended
        // to the new list.
        TestServer.waitUntil("the two results for CSS", () -> adapter.getData().size() == 2);

        // Left unencoded, "#" would start a URL fragment and "&" a new parameter. The page fetched
        // from the loaded URL must show the whole keyword in its title.
        input.setText("C# & C++");
        String url = shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl();
        // Fetches the page from the server over HTTP and decodes it as UTF-8.
        String page = new String(new URL(url).openStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(page, page.contains("<title>搜索：C# & C++</title>"));
    }

    @Test
    public void pageImagePreviewCountsSavesAndCloses() throws IOException {
        String web = TestServer.start().web;
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // previewImage gets the tapped image and a JSON array of all images; b is the second of
        // three, so the counter starts at 2/3.
        new BaseWebView(page).previewImage(web + "/img/b.png", "[\"" + web + "/img/a.png\",\"" + web + "/img/b.png\",\"" + web + "/img/c.png\"]");
        // The Intent that previewImage started from the plain Activity is what builds the preview
        // screen.
        PreviewPhotoActivity activity = Robolectric.buildActivity(PreviewPhotoActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        TextView counter = activity.findViewById(R.id.counter_text);
        assertEquals("2/3", counter.getText().toString());
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        assertEquals("3/3", counter.getText().toString());

        // the first tap asks for the permission; the save follows the grant
        activity.findViewById(R.id.save_text_view).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        // The grant is recorded on the application before the result is delivered, so a permission
        // check during the save finds it granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Saved images go under Pictures/zhiFouColumn in external storage; the test expects one
        // file with a .jpg name.
        File folder = new File(Environment.getExternalStorageDirectory(), "Pictures/zhiFouColumn");
        TestServer.waitUntil("the saved image", () -> folder.list() != null && folder.list().length == 1);
        assertTrue(folder.listFiles()[0].getName().endsWith(".jpg"));
        // the file holds the image on screen, the third: each image of the server has its own colour
        int saved = BitmapFactory.decodeFile(folder.listFiles()[0].getPath()).getPixel(4, 4);
        int shown = BitmapFactory.decodeStream(new URL(web + "/img/c.png").openStream()).getPixel(4, 4);
        // Shifts 0, 8 and 16 compare the blue, green and red channels, each within 8, since JPEG
        // is lossy; alpha is not compared. For example, a shown channel of 0x99 and a saved 0x95
        // differ by 4 and pass.
        for (int shift = 0; shift < 24; shift += 8) {
            assertEquals(shown >> shift & 0xff, saved >> shift & 0xff, 8);
        }

        // Close finishes the activity.
        activity.findViewById(R.id.close_text_view).performClick();
        assertTrue(activity.isFinishing());
    }
}
