/*
 * Holds fixed integer ids that RateDialog passes to getString, setView and findViewById, grouped
 * by kind into StringIds, LayoutIds and ViewIds. Every id RateDialog reads is a blank final
 * assigned in a static initializer, while the other entries are initialized where they are
 * declared. Each value must match a resource in the app's packaged resources. A stale string id
 * makes getString throw Resources.NotFoundException, a stale layout id fails when the dialog
 * inflates it, and a stale view id makes findViewById return null, so that part of the dialog is
 * skipped.
 */
package com.jalnevex.dialog;

public final class RateResources {

	/**
	 * String resource ids; the RateDialog constructor loads rate_app and rate_msg as its default
	 * title and message.
	 */
	public final static class StringIds {

		//rating dialog
		public static final int remind_later = 2131558486;
		/**
		 * Blank final: it has no initializer here and must be assigned exactly once in the static
		 * block below, or the class will not compile.
		 */
		public static final int rate_app;
		public static final int rate_msg;
		public static final int good_5_stars = 2131558456;
		public static final int not_good = 2131558472;

		//support
		public static final int abc_action_bar_home_description = 2131558400;
		public static final int abc_action_bar_up_description = 2131558401;
		public static final int abc_action_menu_overflow_description = 2131558402;
		public static final int abc_action_mode_done = 2131558403;
		public static final int abc_activity_chooser_view_see_all = 2131558404;
		public static final int abc_activitychooserview_choose_application = 2131558405;
		public static final int abc_capital_off = 2131558406;
		public static final int abc_capital_on = 2131558407;
		public static final int abc_font_family_body_1_material = 2131558408;
		public static final int abc_font_family_body_2_material = 2131558409;
		public static final int abc_font_family_button_material = 2131558410;
		public static final int abc_font_family_caption_material = 2131558411;
		public static final int abc_font_family_display_1_material = 2131558412;
		public static final int abc_font_family_display_2_material = 2131558413;
		public static final int abc_font_family_display_3_material = 2131558414;
		public static final int abc_font_family_display_4_material = 2131558415;
		public static final int abc_font_family_headline_material = 2131558416;
		public static final int abc_font_family_menu_material = 2131558417;
		public static final int abc_font_family_subhead_material = 2131558418;
		public static final int abc_font_family_title_material = 2131558419;
		public static final int abc_search_hint = 2131558420;
		public static final int abc_searchview_description_clear = 2131558421;
		public static final int abc_searchview_description_query = 2131558422;
		public static final int abc_searchview_description_search = 2131558423;
		public static final int abc_searchview_description_submit = 2131558424;
		public static final int abc_searchview_description_voice = 2131558425;
		public static final int abc_shareactionprovider_share_with = 2131558426;
		public static final int abc_shareactionprovider_share_with_application = 2131558427;
		public static final int abc_toolbar_collapse_description = 2131558428;
		public static final int search_menu_title = 2131558505;
		public static final int status_bar_notification_info_overflow = 2131558512;

		static {
			// Runs when StringIds is first initialized, which the language guarantees happens
			// before any of its fields is read, so RateDialog sees these values rather than the
			// default zero.
			rate_app = 2131558484;
			rate_msg = 2131558485;

		}

	}

	/**
	 * Layout resource ids; RateDialog.show2 sets dialog_rate as the content of its AlertDialog,
	 * and that layout is where the rd_ view ids below are looked up.
	 */
	public final static class LayoutIds {

		/**
		 * Assigned in the static block below, in the same way as the rating strings.
		 */
		public static final int dialog_rate;

		//support
		public static final int abc_action_bar_title_item = 2131361792;
		public static final int abc_action_bar_up_container = 2131361793;
		public static final int abc_action_menu_item_layout = 2131361794;
		public static final int abc_action_menu_layout = 2131361795;
		public static final int abc_action_mode_bar = 2131361796;
		public static final int abc_action_mode_close_item_material = 2131361797;
		public static final int abc_activity_chooser_view = 2131361798;
		public static final int abc_activity_chooser_view_list_item = 2131361799;
		public static final int abc_alert_dialog_button_bar_material = 2131361800;
		public static final int abc_alert_dialog_material = 2131361801;
		public static final int abc_alert_dialog_title_material = 2131361802;
		public static final int abc_dialog_title_material = 2131361803;
		public static final int abc_expanded_menu_layout = 2131361804;
		public static final int abc_list_menu_item_checkbox = 2131361805;
		public static final int abc_list_menu_item_icon = 2131361806;
		public static final int abc_list_menu_item_layout = 2131361807;
		public static final int abc_list_menu_item_radio = 2131361808;
		public static final int abc_popup_menu_header_item_layout = 2131361809;
		public static final int abc_popup_menu_item_layout = 2131361810;
		public static final int abc_screen_content_include = 2131361811;
		public static final int abc_screen_simple = 2131361812;
		public static final int abc_screen_simple_overlay_action_mode = 2131361813;
		public static final int abc_screen_toolbar = 2131361814;
		public static final int abc_search_dropdown_item_icons_2line = 2131361815;
		public static final int abc_search_view = 2131361816;
		public static final int abc_select_dialog_material = 2131361817;

		public static final int notification_action = 2131361867;
		public static final int notification_action_tombstone = 2131361868;
		public static final int notification_template_custom_big = 2131361877;
		public static final int notification_template_icon_group = 2131361878;
		public static final int notification_template_part_chronometer = 2131361882;
		public static final int notification_template_part_time = 2131361883;
		public static final int select_dialog_item_material = 2131361884;
		public static final int select_dialog_multichoice_material = 2131361885;
		public static final int select_dialog_singlechoice_material = 2131361886;
		public static final int support_simple_spinner_dropdown_item = 2131361887;
		public static final int tooltip = 2131361888;

		static {
			dialog_rate = 2131361850;
		}

	}

	/**
	 * View ids looked up inside the dialog_rate layout; onClick also compares a clicked view's id
	 * against the two rating buttons.
	 */
	public final static class ViewIds {

		/**
		 * Any of these may be absent from the layout; show2 null-checks every lookup, so a missing
		 * view only drops that part of the styling.
		 */
		public static final int rd_title;
		public static final int rd_msg;
		public static final int rd_btn_good;
		public static final int rd_btn_not_good;
		public static final int rd_btn_remind_later;

		//support
		public static final int action_bar = 2131230730;
		public static final int action_bar_activity_content = 2131230731;
		public static final int action_bar_container = 2131230732;
		public static final int action_bar_root = 2131230733;
		public static final int action_bar_spinner = 2131230734;
		public static final int action_bar_subtitle = 2131230735;
		public static final int action_bar_title = 2131230736;
		public static final int action_container = 2131230737;
		public static final int action_context_bar = 2131230738;
		public static final int action_divider = 2131230741;
		public static final int action_image = 2131230742;
		public static final int action_menu_divider = 2131230743;
		public static final int action_menu_presenter = 2131230744;
		public static final int action_mode_bar = 2131230745;
		public static final int action_mode_bar_stub = 2131230746;
		public static final int action_mode_close_button = 2131230747;
		public static final int action_text = 2131230756;
		public static final int actions = 2131230757;
		public static final int activity_chooser_view_content = 2131230758;
		public static final int add = 2131230767;
		public static final int alertTitle = 2131230768;
		public static final int async = 2131230771;
		public static final int blocking = 2131230776;
		public static final int buttonPanel = 2131230791;
		public static final int checkbox = 2131230796;
		public static final int chronometer = 2131230797;
		public static final int contentPanel = 2131230802;
		public static final int custom = 2131230804;
		public static final int customPanel = 2131230805;
		public static final int decor_content_parent = 2131230806;
		public static final int default_activity_button = 2131230807;
		public static final int edit_query = 2131230815;
		public static final int expand_activities_button = 2131230822;
		public static final int expanded_menu = 2131230823;
		public static final int forever = 2131230828;
		public static final int home = 2131230830;
		public static final int icon = 2131230832;
		public static final int icon_group = 2131230833;
		public static final int image = 2131230835;
		public static final int info = 2131230838;
		public static final int italic = 2131230839;
		public static final int line1 = 2131230853;
		public static final int line3 = 2131230854;
		public static final int listMode = 2131230856;
		public static final int list_item = 2131230857;
		public static final int message = 2131230868;
		public static final int multiply = 2131230871;
		public static final int none = 2131230886;
		public static final int normal = 2131230887;
		public static final int notification_background = 2131230888;
		public static final int notification_main_column = 2131230889;
		public static final int notification_main_column_container = 2131230890;
		public static final int parentPanel = 2131230892;
		public static final int progress_circular = 2131230897;
		public static final int progress_horizontal = 2131230898;
		public static final int radio = 2131230899;
		public static final int rd_icon = 2131230903;
		public static final int right_icon = 2131230908;
		public static final int right_side = 2131230909;
		public static final int screen = 2131230918;
		public static final int scrollIndicatorDown = 2131230920;
		public static final int scrollIndicatorUp = 2131230921;
		public static final int scrollView = 2131230922;
		public static final int search_badge = 2131230924;
		public static final int search_bar = 2131230925;
		public static final int search_button = 2131230926;
		public static final int search_close_btn = 2131230927;
		public static final int search_edit_frame = 2131230928;
		public static final int search_go_btn = 2131230929;
		public static final int search_mag_icon = 2131230930;
		public static final int search_plate = 2131230931;
		public static final int search_src_text = 2131230932;
		public static final int search_voice_btn = 2131230933;
		public static final int select_dialog_listview = 2131230935;
		public static final int shortcut = 2131230936;
		public static final int spacer = 2131230948;
		public static final int split_action_bar = 2131230949;
		public static final int src_atop = 2131230950;
		public static final int src_in = 2131230951;
		public static final int src_over = 2131230952;
		public static final int submenuarrow = 2131230956;
		public static final int submit_area = 2131230957;
		public static final int tabMode = 2131230958;
		public static final int tag_transition_group = 2131230960;
		public static final int text = 2131230961;
		public static final int text2 = 2131230962;
		public static final int textSpacerNoButtons = 2131230963;
		public static final int textSpacerNoTitle = 2131230964;
		public static final int time = 2131230969;
		public static final int title = 2131230971;
		public static final int titleDividerNoCustom = 2131230972;
		public static final int title_template = 2131230973;
		public static final int topPanel = 2131230976;
		public static final int uniform = 2131230999;
		public static final int up = 2131231000;
		public static final int wrap_content = 2131231006;

		static {
			// Because these are assigned here instead of by a constant expression, they are not
			// compile-time constants and cannot serve as switch case labels. RateDialog.onClick
			// compares ids with an if/else chain, which accepts such values.
			rd_btn_good = 2131230900;
			rd_btn_not_good = 2131230901;
			rd_btn_remind_later = 2131230902;
			rd_msg = 2131230904;
			rd_title = 2131230905;
		}

	}
}
