/*
 * Int constants that name drawables for the HUD; LoadingDialog.showIcon compares its image id with
 * icon_simplehud_loading to decide whether to animate.
 */
package app.hud.res;

public final class DrawableIds {
	public static final int icon_edit_close = 2131623952;
	public static final int icon_simplehud_error = 2131623962;
	public static final int icon_simplehud_info = 2131623963;
	/**
	 * SimpleHud.show always passes this id, so every HUD it shows gets the spinning animation.
	 */
	public static final int icon_simplehud_loading = 2131623964;
	public static final int icon_simplehud_success = 2131623965;
	public static final int list_loading_light_1 = 2131623980;
	public static final int list_loading_light_2 = 2131623981;
	public static final int list_loading_light_3 = 2131623982;
	public static final int list_loading_light_4 = 2131623983;
	public static final int list_loading_light_5 = 2131623984;
}
