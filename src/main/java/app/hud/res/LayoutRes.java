/*
 * Re-exports four layout resource ids from the generated R class as constants, letting the loading
 * and HUD code name them from this package.
 */
package app.hud.res;

import com.wl.zhihu.column.R;

/**
 * Layouts used by LoadingDialog and SimpleLoadingLayout.
 */
public final class LayoutRes {
    public static final int empty_view_layout = R.layout.empty_view_layout;
    public static final int loading_view_layout = R.layout.loading_view_layout;
    public static final int network_error_view_layout = R.layout.network_error_view_layout;
    public static final int simplehud = R.layout.simplehud;
}
