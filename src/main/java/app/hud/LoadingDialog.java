/*
 * Dialog built with the HUD theme and layout and centred in its window; after create, showIcon and
 * setMessage fill the layout's image and message views.
 */
package app.hud;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.kit.AnimRes;
import app.hud.res.DrawableIds;
import app.hud.res.LayoutRes;
import app.ui.kit.StyleRes;
import app.hud.res.ViewIds;

class LoadingDialog extends Dialog {

    LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Use this instead of the constructor: setContentView must run before showIcon and setMessage,
     * or their findViewById calls return null and the following calls throw NullPointerException.
     */
    static LoadingDialog create(Context context) {
        LoadingDialog hud = new LoadingDialog(context, StyleRes.SimpleHUD);
        hud.setContentView(LayoutRes.simplehud);
        hud.getWindow().getAttributes().gravity = Gravity.CENTER;
        return hud;
    }

    void showIcon(Context context, int imageID) {
        ImageView iv = findViewById(ViewIds.simplehud_image);
        iv.setImageResource(imageID);
        // Only the loading drawable gets the progressbar animation; any other image id is shown
        // without motion.
        if (imageID == DrawableIds.icon_simplehud_loading) {
            Animation animation = AnimationUtils.loadAnimation(context, AnimRes.progressbar);
            animation.start();
            iv.startAnimation(animation);
        }
    }

    void setMessage(String message) {
        ((TextView) findViewById(ViewIds.simplehud_message)).setText(message);
    }
}
