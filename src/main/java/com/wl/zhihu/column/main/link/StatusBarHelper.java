/*
 * Sets window flags so a status bar colour can take effect, and can then apply a dark translucent
 * colour, with every call gated on the SDK version.
 */
package com.wl.zhihu.column.main.link;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar styling for API 21 and above. Below that both methods do nothing.
 */
public class StatusBarHelper {

    /**
     * Lets the window paint the status bar itself, so the colour set by the theme or by
     * setStatusBarColor applies. The colour is left as it is.
     */
    public static void setImmersive(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // With the translucent flag set, the system draws its own scrim and a status bar
            // colour has no effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Required before setStatusBarColor can take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    /**
     * Like setImmersive, with a translucent dark status bar. The content is not laid out behind it;
     * views that want that set fitsSystemWindows and a transparent colour later.
     */
    public static void setTranslucentStatusBar(Activity activity) {
        // Checked again because setStatusBarColor itself needs API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setImmersive(activity);
            // Alpha 64 of 255 gives a black that is about a quarter opaque.
            activity.getWindow().setStatusBarColor(Color.argb(64, 0, 0, 0));
        }
    }
}
