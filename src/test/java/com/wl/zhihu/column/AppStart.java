/*
 * Runs the app once under Robolectric against a local StubServer and prints what its first screen
 * displays. start works in a fixed order. The server comes first, so the host setting exists
 * before the activity reads it. Then the launcher activity is built, and the main looper is idled
 * until shownList finds a list with rows. Finally print walks the window's view tree, plus the
 * latest dialog's tree if one is open.
 */
package com.wl.zhihu.column;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.StubServer;

/**
 * Not a test: the README's start command runs it (mvn test -Dtest=AppStart). It starts the server
 * stand-in, points the app's host setting at it, starts the app in Robolectric as a launcher would
 * and prints the texts the first screen shows once its list has loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer server = TestServer.start();
        System.out.println("== server: api " + server.api + ", web " + server.web);
        // The launcher activity is looked up from the manifest's launch intent rather than named,
        // so the run follows whichever activity the app declares as its entry.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        // setup takes the activity through create, start, resume and visible, so loads started in
        // those steps are already in flight when the wait begins.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        View root = activity.getWindow().getDecorView();
        TestServer.waitUntil("a list on the screen to fill", () -> shownList(root) != null);
        // One more simulated second lets posted work and short animations settle before the texts
        // are read.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("== " + launcher.getSimpleName());
        print(activity.getWindow().getDecorView(), "");
        // A dialog has its own window, so its texts would not appear under the activity's decor
        // view.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView(), "");
        }
    }

    /** A RecyclerView on the screen with rows in it, or null. */
    private static RecyclerView shownList(View view) {
        // getGlobalVisibleRect returns false for views with no on-screen area, which prunes hidden
        // and off-screen subtrees before they are searched.
        if (!view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        // getChildCount counts laid-out rows, so a list whose adapter has data that has not been
        // laid out yet is not returned.
        if (view instanceof RecyclerView && ((RecyclerView) view).getChildCount() > 0) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView list = shownList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /** Views scrolled or paged off the screen are left out. */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty texts are skipped. Each tree level adds two spaces of indent, so nested texts show
        // their depth in the output.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
