/*
 * Exposes the progress bar animation resource id from the generated R class.
 */
package app.ui.kit;

import com.wl.zhihu.column.R;

public final class AnimRes {
    public static final int progressbar = R.anim.progressbar;
}
