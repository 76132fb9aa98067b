/*
 * Shows at most one loading dialog at a time, keeping the dialog, its context and a dismiss
 * callback in static fields. show first dismisses any current dialog, then stores the new context
 * and builds a fresh LoadingDialog only if that context can still host it. dismiss closes the
 * dialog when its context allows and always forgets it.
 */
package app.hud;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.hud.res.DrawableIds;

public class SimpleHud {

    public interface Callback {
        public void onDismiss();
    }

    private static Context context;

    private static LoadingDialog hud;

    private static Callback callback;

    // Main-thread handler: message 0 dismisses the HUD and notifies the callback once
    static {
        // Passing the main looper makes handleMessage run on the main thread, whichever thread
        // first loads this class.
        new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {

                if (msg.what == 0) {
                    dismiss();
                    if (callback != null) {
                        callback.onDismiss();
                        callback = null;
                    }
                }
            }

        };
    }

    public static void dismiss() {

        // For a finishing Activity the dialog is not closed, but the reference below is still
        // cleared, so a later show starts fresh.
        if (canShow()) {
            if (hud != null && hud.isShowing()) {

                hud.dismiss();
            }
        }

        hud = null;
    }

    private static boolean canShow() {
        if (context == null) {
            return false;
        } else {
            // Any non-Activity context passes; an Activity passes only while it is not finishing.
            return !(context instanceof Activity) || !((Activity) context).isFinishing();
        }
    }

    private static void setup(Context context, String message, int imageID, boolean canCancel) {
        // The context is stored before the check so canShow tests the new one; if it fails, hud
        // stays null from the dismiss in show, and nothing is displayed.
        SimpleHud.context = context;
        if (!canShow()) {
            return;
        } else {
            hud = LoadingDialog.create(context);
            hud.setMessage(message);
            hud.showIcon(context, imageID);
            hud.setCanceledOnTouchOutside(false);
            hud.setCancelable(canCancel);
        }
    }

    public static void show(Context context, String message, boolean canCancel) {
        // Dismissing before setup replaces the context, so the old dialog is checked against its
        // own context and only one HUD exists at a time.
        dismiss();
        SimpleHud.setup(context, message, DrawableIds.icon_simplehud_loading, canCancel);
        if (hud != null) {

            hud.show();
        }
    }

}
