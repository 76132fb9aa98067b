// Stand-in for PagerBottomTabStrip (not served): the base of a tab in the bottom bar; the bar
// checks the selected one.
package me.majiajie.pagerbottomtabstrip.item;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class BaseTabItem extends FrameLayout {
    public BaseTabItem(Context context) {
        super(context);
    }

    /**
     * The library's base also declares badge and title methods; here only setChecked is abstract.
     */
    public abstract void setChecked(boolean checked);
}
