/*
 * Covers the comment list and reply screens under Robolectric: paging to the end, a failed page
 * followed by a retry, sending a comment to a collection, sending while signed out through the
 * login screen, and opening a comment's replies. The comments helper builds the list screen for an
 * id and an optional urlType. The adapter helper reads the BaseQuickAdapter behind either screen's
 * recyclerView. Each test waits on the adapter's data size as the sign that a page has arrived.
 */
package com.wl.zhihu.column.main.column;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wl.zhihu.column.R;
import com.wl.zhihu.column.TestServer;
import com.wl.zhihu.column.main.login.LoginActivity;
import com.wl.zhihu.column.main.model.comment.Comment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    @Before
    public void setUp() {
        // Runs before every test; a test that needs the server object calls start again to get it.
        TestServer.start();
    }

    /**
     * The urlType extra is added only when it is non-null, so null leaves the screen's default
     * comment source and "collections" asks for a collection's comments.
     */
    private static CommentListActivity comments(String id, String urlType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(CommentListActivity.class, urlType == null ? intent
                : intent.putExtra("urlType", urlType)).setup().get();
    }

    /**
     * Unchecked cast; it works for any screen whose list uses the id recyclerView, both
     * CommentListActivity and CommentReplyActivity here.
     */
    private static BaseQuickAdapter<Comment, ?> adapter(android.app.Activity activity) {
        return (BaseQuickAdapter<Comment, ?>) ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter();
    }

    @Test
    public void articleCommentsPageToTheEnd() {
        CommentListActivity activity = comments("2001", null);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        BaseQuickAdapter<Comment, ?> adapter = adapter(activity);
        // A page holds 20 comments; the fixture for article 2001 has 22, so the second page brings
        // 2.
        TestServer.waitUntil("20 comments", () -> adapter.getData().size() == 20);
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("王小川", ((TextView) first.findViewById(R.id.comment_list_item_name)).getText().toString());
        assertEquals("写得很清楚", ((TextView) first.findViewById(R.id.comment_list_item_content)).getText().toString());
        list.scrollToPosition(20);
        TestServer.waitUntil("22 comments", () -> adapter.getData().size() == 22);
        // After the last page, position 22 follows the 22 comments and holds the footer, a
        // TextView telling that no more data exists.
        list.scrollToPosition(22);
        TestServer.waitUntil("the end of the comments", () -> list.getLayoutManager().findViewByPosition(22) != null);
        assertEquals("没有更多数据", ((TextView) list.getLayoutManager().findViewByPosition(22)).getText().toString());
    }

    @Test
    public void aFailedPageOfCommentsOrRepliesComesOnRetry() {
        // Calling start again gives the server handle that failThenRetry needs.
        StubServer server = TestServer.start();
        CommentListActivity activity = comments("2001", null);
        BaseQuickAdapter<Comment, ?> adapter = adapter(activity);
        TestServer.waitUntil("20 comments", () -> adapter.getData().size() == 20);
        // failThenRetry gets the server, the list, a request path and a query part. The page at
        // offset 20 is expected after it, taking the count from 20 to 22.
        TestServer.failThenRetry(server, activity.findViewById(R.id.recyclerView), "/articles/2001/comments", "offset=20");
        TestServer.waitUntil("22 comments", () -> adapter.getData().size() == 22);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), CommentReplyActivity.class).putExtra("id", "3002");
        CommentReplyActivity replies = Robolectric.buildActivity(CommentReplyActivity.class, open).setup().get();
        BaseQuickAdapter<Comment, ?> replyAdapter = adapter(replies);
        TestServer.waitUntil("20 replies", () -> replyAdapter.getData().size() == 20);
        // Same pattern for the replies of comment 3002, whose fixture has 21, so the retried page
        // adds one.
        TestServer.failThenRetry(server, replies.findViewById(R.id.recyclerView), "/comments/3002/replies", "offset=20");
        TestServer.waitUntil("21 replies", () -> replyAdapter.getData().size() == 21);
    }

    @Test
    public void sendingToACollectionNeedsTextAndShowsTheComment() {
        // Signing in first keeps the send button from leading to the login screen.
        TestServer.signIn("13800000001", "pass1234");
        CommentListActivity activity = comments("4001", "collections");
        BaseQuickAdapter<Comment, ?> adapter = adapter(activity);
        TestServer.waitUntil("2 comments", () -> adapter.getData().size() == 2);
        // Sending with an empty input must add nothing. The later wait for exactly 3 and the check
        // that item 2 holds the typed text both rely on that.
        activity.findViewById(R.id.send).performClick();
        ((EditText) activity.findViewById(R.id.commentInput)).setText("说得好");
        activity.findViewById(R.id.send).performClick();
        TestServer.waitUntil("the sent comment", () -> adapter.getData().size() == 3);
        assertEquals("说得好", adapter.getData().get(2).getContent());
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // A successful send also shows a toast and clears the input.
        assertEquals("", ((EditText) activity.findViewById(R.id.commentInput)).getText().toString());
    }

    @Test
    public void sendingLoggedOutOpensLoginThenSends() {
        // No sign-in here, so the send tap starts LoginActivity instead of sending.
        CommentListActivity activity = comments("2002", null);
        BaseQuickAdapter<Comment, ?> adapter = adapter(activity);
        TestServer.waitUntil("1 comment", () -> adapter.getData().size() == 1);
        ((EditText) activity.findViewById(R.id.commentInput)).setText("第一次评论");
        activity.findViewById(R.id.send).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is built from the Intent the list started. After the login click, the
        // pending comment is expected to be sent with no second tap, under the signed-in account's
        // name.
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((EditText) page.findViewById(R.id.loginUserNameAndMobile)).setText("reader@mail.example");
        ((EditText) page.findViewById(R.id.loginPassword)).setText("reader-2024");
        page.findViewById(R.id.loginBtn).performClick();
        TestServer.waitUntil("the comment sent after login", () -> adapter.getData().size() == 2);
        assertEquals("阿远", adapter.getData().get(1).getAuthor().getMember().getName());
    }

    @Test
    public void tappingACommentListsItsReplies() {
        CommentListActivity activity = comments("2001", null);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestServer.waitUntil("comments", () -> list.getLayoutManager().findViewByPosition(0) != null);
        // Tapping the first comment opens its replies, passing the comment's id 3001.
        list.getLayoutManager().findViewByPosition(0).performClick();
        Intent replies = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentReplyActivity.class.getName(), replies.getComponent().getClassName());
        assertEquals("3001", replies.getStringExtra("id"));
        CommentReplyActivity page = Robolectric.buildActivity(CommentReplyActivity.class, replies).setup().get();
        BaseQuickAdapter<Comment, ?> adapter = adapter(page);
        TestServer.waitUntil("3 replies", () -> adapter.getData().size() == 3);
    }
}
