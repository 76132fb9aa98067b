/*
 * Exposes the SimpleHUD style resource id from the generated R class.
 */
package app.ui.kit;

import com.wl.zhihu.column.R;

public final class StyleRes {
    public static final int SimpleHUD = R.style.SimpleHUD;
}
