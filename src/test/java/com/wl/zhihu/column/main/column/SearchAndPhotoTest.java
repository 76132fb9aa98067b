package com.wl.zhihu.column.main.column;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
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

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SearchAndPhotoTest {

    /** A tap on a result row, as the list's touch listener sees it. */
    private static Intent tap(Activity activity, RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, row.getTop() + 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, row.getTop() + 10, 0));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void keywordLoadsResultsThatOpenTheirScreens() {
        String web = TestServer.start().web;
        SearchListActivity activity = Robolectric.buildActivity(SearchListActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.search_input);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();

        input.setText("前端");
        assertEquals(web + "/search?q=前端&type=content&utm_content=search_history",
                shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.waitUntil("first page of results", () -> adapter.getData().size() == 10);
        Intent article = tap(activity, list, 0);
        assertEquals(ColumnItemContentActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("2001", article.getStringExtra("id"));

        list.scrollToPosition(10);
        TestServer.waitUntil("second page of results", () -> adapter.getData().size() == 13);
        list.scrollToPosition(12);
        TestServer.waitUntil("last row", () -> list.findViewHolderForAdapterPosition(12) != null);
        Intent answer = tap(activity, list, 12);
        assertEquals(AnswersContentActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals("6012", answer.getStringExtra("id"));

        activity.findViewById(R.id.cancel_search).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageImagePreviewCountsSavesAndCloses() {
        String web = TestServer.start().web;
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        new BaseWebView(page).previewImage(web + "/img/b.png", "[\"" + web + "/img/a.png\",\"" + web + "/img/b.png\",\"" + web + "/img/c.png\"]");
        PreviewPhotoActivity activity = Robolectric.buildActivity(PreviewPhotoActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        TextView counter = activity.findViewById(R.id.counter_text);
        assertEquals("2/3", counter.getText().toString());
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        assertEquals("3/3", counter.getText().toString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.save_text_view).performClick();
        File folder = new File(Environment.getExternalStorageDirectory(), "Pictures/zhiFouColumn");
        TestServer.waitUntil("the saved image", () -> folder.list() != null && folder.list().length == 1);
        assertTrue(folder.listFiles()[0].getName().endsWith(".jpg") && folder.listFiles()[0].length() > 0);

        activity.findViewById(R.id.close_text_view).performClick();
        assertTrue(activity.isFinishing());
    }
}
