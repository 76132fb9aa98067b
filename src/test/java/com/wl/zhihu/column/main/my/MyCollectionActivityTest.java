/*
 * Tests the collection screen: a signed-in user's own collections on the first page, an explore
 * list that loads only when its tab is picked, paging with a retry, and one collection's detail
 * screen with its header, comment link, share text and rows. The page helper reaches a list
 * through the fragment the FragmentPagerAdapter returns, so it needs that fragment's view to
 * exist. The adapter helper just casts the list's adapter.
 */
package com.wl.zhihu.column.main.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.wl.zhihu.column.R;
import com.wl.zhihu.column.TestServer;
import com.wl.zhihu.column.main.collection.CollectionDetailListActivity;
import com.wl.zhihu.column.main.column.CommentListActivity;
import com.wl.zhihu.column.main.hot.AnswersContentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {

    /**
     * Replaced in every setUp; failThenRetry needs it.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    private static BaseQuickAdapter<?, ?> adapter(RecyclerView list) {
        return (BaseQuickAdapter<?, ?>) list.getAdapter();
    }

    private static RecyclerView page(ViewPager pager, int position, int listId) {
        // getItem gives the fragment for a position and getView its root. Before the fragment's
        // view is created that root is null, so callers use this only after setup().
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView().findViewById(listId);
    }

    @Test
    public void mineExploreAndDetail() {
        TestServer.signIn("13800000001", "pass1234");
        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.container);
        RecyclerView mine = page(pager, 0, R.id.recycler_view);
        TestServer.waitUntil("my collections", () -> adapter(mine).getData().size() == 2);
        RecyclerView explore = page(pager, 1, R.id.collection_list_recycler);
        // The explore list is still empty while its tab is unselected.
        assertEquals(0, adapter(explore).getData().size());

        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Picking the tab loads 20. The footer at position 20 asks for more, and the fixture's 5
        // extra make 25.
        TestServer.waitUntil("explore page 1", () -> adapter(explore).getData().size() == 20);
        explore.scrollToPosition(20);
        TestServer.waitUntil("explore page 2", () -> adapter(explore).getData().size() == 25);

        TestServer.clickRow(mine, 0);
        // Opening a row starts the detail screen, and that Intent is reused to build it.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollectionDetailListActivity.class.getName(), open.getComponent().getClassName());
        CollectionDetailListActivity detail = Robolectric.buildActivity(CollectionDetailListActivity.class, open).setup().get();
        RecyclerView contents = detail.findViewById(R.id.recycler_view);
        // Contents and header arrive separately, so the wait covers both before reading the title.
        TestServer.waitUntil("the collection", () -> adapter(contents).getData().size() == 4
                && ((TextView) detail.findViewById(R.id.title)).getText().length() > 0);
        assertEquals("好答案", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        // The subtitle joins the creator's name, three spaces and the content count; the follower
        // count is a bare number.
        assertEquals("林间   共4个内容", ((TextView) detail.findViewById(R.id.subtitle)).getText().toString());
        assertEquals("120", ((TextView) detail.findViewById(R.id.follower_count)).getText().toString());

        // The comment count opens the comment list with collection id 4001 and urlType
        // "collections", the same form that CommentTest opens directly.
        detail.findViewById(R.id.comment_count).performClick();
        Intent comments = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("4001", comments.getStringExtra("id"));
        assertEquals("collections", comments.getStringExtra("urlType"));

        detail.findViewById(R.id.share).performClick();
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("林间 的收藏「好答案」，收藏 ID：4001", share.getStringExtra(Intent.EXTRA_TEXT));

        // Row 0 of this collection is answer 6001, so it opens AnswersContentActivity.
        TestServer.tapRow(contents, 0);
        Intent answer = shadowOf(detail).getNextStartedActivity();
        assertEquals(AnswersContentActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals("6001", answer.getStringExtra("id"));
    }

    @Test
    public void aFailedPageOfMineOrOfACollectionIsAskedForAgainOnRetry() {
        TestServer.signIn("reader@mail.example", "reader-2024"); // 21 collections
        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        RecyclerView mine = page((ViewPager) activity.findViewById(R.id.container), 0, R.id.recycler_view);
        // Pages hold 20, so the 21st collection needs a second request at offset 20, which
        // failThenRetry fails once.
        TestServer.waitUntil("the first 20", () -> adapter(mine).getData().size() == 20);
        TestServer.failThenRetry(server, mine, "/people/self/collections", "offset=20");
        TestServer.waitUntil("the 21st", () -> adapter(mine).getData().size() == 21);

        TestServer.clickRow(mine, 1); // 摄影入门: 21 contents
        CollectionDetailListActivity detail = Robolectric.buildActivity(CollectionDetailListActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView contents = detail.findViewById(R.id.recycler_view);
        TestServer.waitUntil("its first 20", () -> adapter(contents).getData().size() == 20);
        // 4004 is the collection in row 1, so its contents path carries that id.
        TestServer.failThenRetry(server, contents, "/collections/4004/contents", "offset=20");
        TestServer.waitUntil("its 21st", () -> adapter(contents).getData().size() == 21);
    }

    @Test
    public void loggedOutShowsEmptyView() {
        // No sign-in, so there is nothing to show.
        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        RecyclerView mine = page((ViewPager) activity.findViewById(R.id.container), 0, R.id.recycler_view);
        // With no data the adapter shows only its empty view, one child whose view type is
        // EMPTY_VIEW.
        TestServer.waitUntil("the empty view", () -> mine.getChildCount() == 1);
        assertEquals(BaseQuickAdapter.EMPTY_VIEW, mine.getChildViewHolder(mine.getChildAt(0)).getItemViewType());
    }
}
