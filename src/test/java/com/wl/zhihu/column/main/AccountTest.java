/*
 * Robolectric tests of login, the follow feed and the profile page against the local StubServer.
 * setUp resets the server before every test. Each test builds activities directly and checks
 * server.requests, a log of request lines such as "GET /moments?...", to see what the app fetched.
 * Helpers cover the repeated steps: catching and submitting the login screen a click started,
 * opening the follow tab, counting requests by prefix and walking through a donate choice.
 */
package com.wl.zhihu.column.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.tablayout.SlidingTabLayout;
import com.wl.zhihu.column.R;
import com.wl.zhihu.column.TestServer;
import com.wl.zhihu.column.main.adapter.FollowListAdapter;
import com.wl.zhihu.column.main.column.ColumnIndexActivity;
import com.wl.zhihu.column.main.column.ColumnItemContentActivity;
import com.wl.zhihu.column.main.column.PreviewPhotoActivity;
import com.wl.zhihu.column.main.link.AccountManager;
import com.wl.zhihu.column.main.login.LoginActivity;
import com.wl.zhihu.column.main.model.feed2.FeedItem;
import com.wl.zhihu.column.main.model.user2.Self;
import com.wl.zhihu.column.main.my.MyCollectionActivity;
import com.wl.zhihu.column.main.my.MySelfActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Login (J5), the follow feed (J4) and the profile (J6), each started logged out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    /** Takes the login screen the previous click started, types the account and taps 登录. */
    private static LoginActivity logIn(Activity from, String account, String password) {
        // Reads the intent the last click queued, so this must be called right after the click
        // that opens login.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // The intent is passed on, so any extras the caller attached reach the login screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.loginUserNameAndMobile)).setText(account);
        ((EditText) login.findViewById(R.id.loginPassword)).setText(password);
        login.findViewById(R.id.loginBtn).performClick();
        return login;
    }

    /** Taps the 关注 tab and returns its fragment. */
    private static FollowFragment followTab(IndexActivity index) {
        // The click goes to the title's parent rather than to the title view itself.
        TextView title = ((SlidingTabLayout) index.findViewById(R.id.tabLayout)).getTitleView(0);
        ((View) title.getParent()).performClick();
        // Idling lets the page switch and fragment creation finish before the fragment list is
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Object f : index.getSupportFragmentManager().getFragments()) {
            if (f instanceof FollowFragment) return (FollowFragment) f;
        }
        throw new AssertionError("no follow tab");
    }

    private static int count(List<String> requests, String prefix) {
        int n = 0;
        // A copy is iterated, so entries the server appends during counting cannot disturb the
        // loop.
        for (String r : new ArrayList<>(requests)) if (r.startsWith(prefix)) n++;
        return n;
    }

    @Test
    public void followTabLoggedOutShowsOnlyTheLoginButton() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        View tab = followTab(index).getView();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.btnGoLogin).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.refreshLayout).getVisibility());
        assertFalse(tab.findViewById(R.id.refreshLayout).isEnabled());
        // A logged-out follow tab must send no moments request at all.
        assertEquals(0, count(server.requests, "GET /moments"));
        tab.findViewById(R.id.btnGoLogin).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginStoresTheTokenShowsTheUserAndRunsWhatAskedForIt() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // Waiting for the first recommend load means the later ">= 2" check can only pass on a
        // reload.
        TestServer.waitUntil("the recommend feed", () -> count(server.requests, "GET /recommend") == 1);
        ImageView avatar = index.findViewById(R.id.iv_avatar);
        // The placeholder drawable is kept so the test can tell when the real avatar replaces it.
        Drawable unknown = avatar.getDrawable();
        View tab = followTab(index).getView();
        tab.findViewById(R.id.btnGoLogin).performClick();
        LoginActivity login = logIn(index, "13800000001", "pass1234");
        // On success the login activity finishes itself, and the wait polls isFinishing while the
        // response arrives.
        TestServer.waitUntil("the login page to close", login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AccountManager.getInstance().isLoggedIn(index));
        // The waiting follow tab loads, and "login_success" reloads the recommend feed.
        assertEquals(View.GONE, tab.findViewById(R.id.btnGoLogin).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.refreshLayout).getVisibility());
        TestServer.waitUntil("the follow feed", () -> count(server.requests, "GET /moments") == 1);
        TestServer.waitUntil("the recommend reload", () -> count(server.requests, "GET /recommend") >= 2);
        // "self_token" reaches the index page: its avatar loads and opens the profile with the user.
        TestServer.waitUntil("the user's avatar", () -> avatar.getDrawable() != unknown && avatar.getDrawable() != null);
        avatar.performClick();
        // The profile screen receives the user as a Serializable extra named info.
        Self self = (Self) shadowOf(index).getNextStartedActivity().getSerializableExtra("info");
        assertEquals("林间", self.name);
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        // Starts from the profile page, whose header click opens login when logged out.
        MySelfActivity my = Robolectric.buildActivity(MySelfActivity.class).setup().get();
        my.findViewById(R.id.mySelfLayout).performClick();
        LoginActivity login = logIn(my, "13800000001", "wrong");
        // The toast must carry the server's wrong-credentials message.
        TestServer.waitUntil("the error toast", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The login page stays open and no login is recorded.
        assertFalse(login.isFinishing());
        assertFalse(AccountManager.getInstance().isLoggedIn(login));
        // The profile header still shows its logged-out prompt.
        assertEquals("点击登录", ((TextView) my.findViewById(R.id.myNickName)).getText().toString());
    }

    private static String ids(FollowListAdapter adapter) {
        StringBuilder ids = new StringBuilder();
        // Joins the target ids with spaces, trailing space included, so row order is checked in
        // one assertion.
        for (FeedItem item : adapter.getData()) ids.append(item.target.getId()).append(' ');
        return ids.toString();
    }

    @Test
    public void followFeedLoggedInFiltersPagesRefreshesAndOpensItems() {
        // Signs in before the activity is built, so the follow tab starts in its logged-in state.
        TestServer.signIn("reader@mail.example", "reader-2024");
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        FollowFragment follow = followTab(index);
        RecyclerView list = follow.getView().findViewById(R.id.recyclerView);
        FollowListAdapter adapter = (FollowListAdapter) list.getAdapter();
        // The first page yields 6 rows. Reaching 11 means the second page added 5.
        TestServer.waitUntil("the first page", () -> adapter.getData().size() == 6);
        list.scrollToPosition(adapter.getItemCount() - 1);
        TestServer.waitUntil("the second page", () -> adapter.getData().size() == 11);
        // The second request sends offset 7 although only 6 rows are shown, so the offset comes
        // from the server's paging data and not from the row count.
        assertTrue(server.requests.contains("GET /moments?action=down&offset=7&page=2"));
        assertEquals("6001 2001 9001 7002 6008 2013 6002 2002 6009 7003 2015 ", ids(adapter));
        // onRefresh is called directly rather than through a pull. The second page must be
        // dropped, leaving the first six rows in their original order.
        follow.onRefresh();
        TestServer.waitUntil("the first page again", () -> adapter.getData().size() == 6);
        assertEquals("6001 2001 9001 7002 6008 2013 ", ids(adapter));
        // Row 1 holds target 2001, so the click must open the article screen with that id.
        TestServer.clickRow(list, 1);
        Intent open = shadowOf(index).getNextStartedActivity();
        assertEquals(ColumnItemContentActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("2001", open.getStringExtra("id"));
    }

    @Test
    public void followRowsTakeAPinWithOnlyAPictureAndDropAReusedRowsPicture() {
        TestServer.signIn("reader@mail.example", "reader-2024");
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        RecyclerView list = followTab(index).getView().findViewById(R.id.recyclerView);
        FollowListAdapter adapter = (FollowListAdapter) list.getAdapter();
        TestServer.waitUntil("the first page", () -> adapter.getData().size() == 6);
        // the pin (row 2) keeps only its picture, and the answer (row 4) gets that picture as a part
        FeedItem pin = adapter.getData().get(2);
        // subList returns a view of the original list, and the answer at row 4 is given that same
        // view.
        pin.target.content = pin.target.content.subList(1, 2);
        adapter.getData().get(4).target.content = pin.target.content;
        // Makes row 2 rebind with the trimmed content.
        adapter.notifyItemChanged(2);
        ImageView picture = TestServer.row(list, 2).findViewById(R.id.photo_collect);
        TestServer.waitUntil("the pin's picture", () -> picture.getDrawable() != null);
        // Rebinding holder 2 with item 4 mimics a recycled row taking other data. The picture
        // loaded for the pin must be cleared and its click listener removed.
        adapter.bindViewHolder((BaseViewHolder) list.findViewHolderForAdapterPosition(2), 4);
        assertNull(picture.getDrawable());
        assertFalse(picture.hasOnClickListeners());
    }

    @Test
    public void profileLogsInAndOpensColumnsCollectionsAndDonate() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        index.findViewById(R.id.iv_avatar).performClick();
        MySelfActivity my = Robolectric.buildActivity(MySelfActivity.class,
                shadowOf(index).getNextStartedActivity()).setup().get();
        TextView name = my.findViewById(R.id.myNickName);
        assertEquals("点击登录", name.getText().toString());
        // getCreatedFromResId confirms that the default avatar resource is shown while logged out.
        assertEquals(R.mipmap.ic_default_avatar,
                shadowOf(((ImageView) my.findViewById(R.id.myHeadImage)).getDrawable()).getCreatedFromResId());
        // The donate entry is hidden on a first logged-out visit.
        assertEquals(View.GONE, my.findViewById(R.id.myMoney).getVisibility());

        my.findViewById(R.id.mySelfLayout).performClick();
        logIn(my, "13800000001", "pass1234");
        TestServer.waitUntil("the user's name", () -> "林间".equals(name.getText().toString()));
        // After login the donate entry appears.
        assertEquals(View.VISIBLE, my.findViewById(R.id.myMoney).getVisibility());

        my.findViewById(R.id.myColumn).performClick();
        assertEquals(ColumnIndexActivity.class.getName(), shadowOf(my).getNextStartedActivity().getComponent().getClassName());
        my.findViewById(R.id.myCollection).performClick();
        assertEquals(MyCollectionActivity.class.getName(), shadowOf(my).getNextStartedActivity().getComponent().getClassName());

        // Choice 0 copies an account to the clipboard and, since no payment app is installed under
        // the test, shows a toast saying so.
        donate(my, 0);
        TestServer.waitUntil("the no-Alipay toast", () -> "您还没有安装支付宝!".equals(ShadowToast.getTextOfLatestToast()));
        ClipboardManager clipboard = (ClipboardManager) my.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("donate@mail.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Choice 1 opens the photo preview with a single image.
        donate(my, 1);
        // Idling lets the activity start posted by the dialog button run.
        shadowOf(Looper.getMainLooper()).idle();
        Intent preview = shadowOf(my).getNextStartedActivity();
        assertEquals(PreviewPhotoActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getStringArrayListExtra("imageList").size());
    }

    private static void donate(MySelfActivity my, int choice) {
        my.findViewById(R.id.myMoney).performClick();
        // The first dialog is the choice list, and clicking an item opens a second dialog.
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        choose.getListView().performItemClick(null, choice, choice);
        // Waits until a different dialog is the latest, which is the confirmation for the chosen
        // option.
        TestServer.waitUntil("the donate dialog", () -> ShadowDialog.getLatestDialog() != choose);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void donateShowsFromTheThirdVisitWhenLoggedOut() {
        // Each pass builds a fresh activity. The entry is hidden on visits one and two and shown
        // on the third, so the visit count must persist between activity instances.
        for (int visit = 1; visit <= 3; visit++) {
            MySelfActivity my = Robolectric.buildActivity(MySelfActivity.class).setup().get();
            assertEquals(visit == 3 ? View.VISIBLE : View.GONE, my.findViewById(R.id.myMoney).getVisibility());
        }
    }
}
