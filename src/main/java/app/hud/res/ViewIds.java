/*
 * Int constants that name view ids. The HUD code reads only simplehud_image and simplehud_message,
 * through findViewById in LoadingDialog.showIcon and setMessage.
 */
package app.hud.res;

/**
 * Holds only static final int fields set from literals, which Java inlines as compile-time
 * constants into the code that reads them; a changed value reaches callers only when they are
 * recompiled too.
 */
public final class ViewIds {
    /**
     * Names run in roughly alphabetical order, the values rise with them, and no value repeats.
     */
    public static final int action0 = 2131296313;
    public static final int action_bar = 2131296314;
    public static final int action_bar_activity_content = 2131296315;
    public static final int action_bar_container = 2131296316;
    public static final int action_bar_root = 2131296317;
    public static final int action_bar_spinner = 2131296318;
    public static final int action_bar_subtitle = 2131296319;
    public static final int action_bar_title = 2131296320;
    public static final int action_context_bar = 2131296322;
    public static final int action_divider = 2131296323;
    public static final int action_menu_divider = 2131296325;
    public static final int action_menu_presenter = 2131296326;
    public static final int action_mode_bar = 2131296327;
    public static final int action_mode_bar_stub = 2131296328;
    public static final int action_mode_close_button = 2131296329;
    public static final int activity_chooser_view_content = 2131296334;
    public static final int add = 2131296338;
    public static final int alertTitle = 2131296339;
    public static final int all = 2131296340;
    public static final int always = 2131296341;
    public static final int auto = 2131296354;
    public static final int beginning = 2131296355;
    public static final int bottom = 2131296357;
    public static final int buttonPanel = 2131296358;
    public static final int cancel_action = 2131296359;
    public static final int center = 2131296365;
    public static final int center_horizontal = 2131296366;
    public static final int center_vertical = 2131296367;
    public static final int checkbox = 2131296368;
    public static final int chronometer = 2131296375;
    public static final int clip_horizontal = 2131296384;
    public static final int clip_vertical = 2131296385;
    public static final int collapseActionView = 2131296386;
    public static final int content = 2131296448;
    public static final int contentPanel = 2131296450;
    public static final int custom = 2131296455;
    public static final int customPanel = 2131296456;
    public static final int decor_content_parent = 2131296460;
    public static final int default_activity_button = 2131296461;
    public static final int design_bottom_sheet = 2131296462;
    public static final int design_menu_item_action_area = 2131296463;
    public static final int design_menu_item_action_area_stub = 2131296464;
    public static final int design_menu_item_text = 2131296465;
    public static final int design_navigation_view = 2131296466;
    public static final int disableHome = 2131296468;
    public static final int edit_query = 2131296470;
    public static final int empty = 2131296471;
    public static final int emptyLoadingViewEmptyText = 2131296472;
    public static final int end = 2131296473;
    public static final int end_padder = 2131296474;
    public static final int enterAlways = 2131296475;
    public static final int enterAlwaysCollapsed = 2131296476;
    public static final int error = 2131296477;
    public static final int errorLoadingText = 2131296478;
    public static final int exitUntilCollapsed = 2131296479;
    public static final int expand_activities_button = 2131296480;
    public static final int expanded_menu = 2131296481;
    public static final int fill = 2131296483;
    public static final int fill_horizontal = 2131296484;
    public static final int fill_vertical = 2131296485;
    public static final int fixed = 2131296488;
    public static final int home = 2131296500;
    public static final int homeAsUp = 2131296501;
    public static final int icon = 2131296516;
    public static final int ifRoom = 2131296518;
    public static final int image = 2131296519;
    public static final int info = 2131296530;
    public static final int item_touch_helper_previous_elevation = 2131296555;
    public static final int left = 2131296560;
    public static final int line1 = 2131296561;
    public static final int line3 = 2131296562;
    public static final int listMode = 2131296563;
    public static final int list_item = 2131296564;
    public static final int loadMoreLayout = 2131296566;
    public static final int load_more_footer = 2131296567;
    public static final int load_more_progressBar = 2131296571;
    public static final int loading = 2131296572;
    public static final int loadingProgressBar = 2131296573;
    public static final int loadingText = 2131296574;
    public static final int media_actions = 2131296586;
    public static final int middle = 2131296591;
    public static final int mini = 2131296592;
    public static final int multiply = 2131296621;
    public static final int navigation_header_container = 2131296630;
    public static final int never = 2131296631;
    public static final int no_more_textView = 2131296633;
    public static final int none = 2131296634;
    public static final int normal = 2131296635;
    public static final int parallax = 2131296643;
    public static final int parentPanel = 2131296644;
    public static final int pin = 2131296648;
    public static final int progress_circular = 2131296655;
    public static final int progress_horizontal = 2131296656;
    public static final int radio = 2131296672;
    public static final int refreshAndLoadMoreListView = 2131296688;
    public static final int refreshAndLoadMoreSwipeLayout = 2131296689;
    public static final int right = 2131296690;
    public static final int screen = 2131296700;
    public static final int scroll = 2131296701;
    public static final int scrollIndicatorDown = 2131296702;
    public static final int scrollIndicatorUp = 2131296703;
    public static final int scrollView = 2131296704;
    public static final int scrollable = 2131296705;
    public static final int search_badge = 2131296711;
    public static final int search_bar = 2131296712;
    public static final int search_button = 2131296713;
    public static final int search_close_btn = 2131296714;
    public static final int search_edit_frame = 2131296715;
    public static final int search_go_btn = 2131296716;
    public static final int search_mag_icon = 2131296720;
    public static final int search_plate = 2131296721;
    public static final int search_src_text = 2131296722;
    public static final int search_voice_btn = 2131296723;
    public static final int select_dialog_listview = 2131296724;
    public static final int shortcut = 2131296726;
    public static final int showCustom = 2131296727;
    public static final int showHome = 2131296728;
    public static final int showTitle = 2131296729;
    /**
     * Must match the image view in the HUD layout; if findViewById finds no view with this id,
     * showIcon gets null and setImageResource throws NullPointerException.
     */
    public static final int simplehud_image = 2131296730;
    /**
     * Same rule for the message view; setMessage also casts it to TextView, so a view of another
     * type here throws ClassCastException.
     */
    public static final int simplehud_message = 2131296731;
    public static final int snackbar_action = 2131296735;
    public static final int snackbar_text = 2131296736;
    public static final int snap = 2131296737;
    public static final int spacer = 2131296739;
    public static final int split_action_bar = 2131296740;
    public static final int src_atop = 2131296741;
    public static final int src_in = 2131296742;
    public static final int src_over = 2131296743;
    public static final int start = 2131296744;
    public static final int status_bar_latest_event_content = 2131296745;
    public static final int submenuarrow = 2131296747;
    public static final int submit_area = 2131296748;
    public static final int tabMode = 2131296749;
    public static final int text = 2131296765;
    public static final int text2 = 2131296766;
    public static final int textSpacerNoButtons = 2131296768;
    public static final int time = 2131296780;
    public static final int title = 2131296781;
    public static final int title_template = 2131296783;
    public static final int top = 2131296784;
    public static final int topPanel = 2131296785;
    public static final int top_line = 2131296786;
    public static final int touch_outside = 2131296787;
    public static final int up = 2131296799;
    public static final int useLogo = 2131296800;
    public static final int view_offset_helper = 2131296803;
    public static final int withText = 2131296805;
    public static final int wrap_content = 2131296807;
}
