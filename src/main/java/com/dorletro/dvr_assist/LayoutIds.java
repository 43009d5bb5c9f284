/*
 * Maps each layout name to a fixed int resource ID, one public static final constant per layout,
 * for code that refers to layouts by number. Every field is a compile-time constant, so a class
 * that reads one gets the number copied in when it is compiled, and a changed value reaches that
 * class only after it is recompiled too.
 */
package com.dorletro.dvr_assist;

/**
 * Layout resource IDs.
 */
public final class LayoutIds {
	/**
	 * Values rise strictly from here to the last entry, in the same order as the names sorted
	 * alphabetically, so no two constants share an ID.
	 */
	public static final int about_fragment = 2131558428;
	public static final int actionbar_indeterminate_progress = 2131558429;
	/**
	 * Adjacent names need not have adjacent numbers: 2131558429 is followed by 2131558435, leaving
	 * five unused values between them.
	 */
	public static final int activity_camera_fullscreen = 2131558435;
	public static final int activity_camera_living = 2131558436;
	public static final int activity_capture = 2131558437;
	public static final int activity_car_control = 2131558438;
	public static final int activity_map_select = 2131558443;
	public static final int activity_photo = 2131558444;
	public static final int activity_remote_file = 2131558445;
	public static final int activity_splash = 2131558449;
	public static final int activity_title = 2131558451;
	public static final int activity_video = 2131558452;
	/**
	 * camera_preview_view, camera_view and camera_view_land hold three consecutive values, so each
	 * of the three names gives a different ID.
	 */
	public static final int camera_preview_view = 2131558460;
	public static final int camera_view = 2131558461;
	public static final int camera_view_land = 2131558462;
	public static final int car_cling = 2131558463;
	public static final int car_file_more_option = 2131558464;
	public static final int car_files_list = 2131558465;
	public static final int carassist_main_view = 2131558466;
	public static final int chooselist_item = 2131558467;
	public static final int clip_audio_view = 2131558468;
	public static final int device_fragment = 2131558485;
	public static final int device_item = 2131558486;
	public static final int dividing_layout = 2131558488;
	public static final int driver_score_fragment = 2131558489;
	public static final int googlemap_track_view = 2131558492;
	public static final int grid_item = 2131558493;
	public static final int header_footer = 2131558494;
	public static final int layout_videoview_player = 2131558505;
	public static final int list_header = 2131558506;
	public static final int listview_item_mapsearch = 2131558508;
	/**
	 * The notification_ entries form one run from 2131558530 to 2131558545 with a single hole at
	 * 2131558532, which no constant here uses.
	 */
	public static final int notification_action = 2131558530;
	public static final int notification_action_tombstone = 2131558531;
	public static final int notification_media_action = 2131558533;
	public static final int notification_media_cancel_action = 2131558534;
	public static final int notification_template_big_media = 2131558535;
	public static final int notification_template_big_media_custom = 2131558536;
	public static final int notification_template_big_media_narrow = 2131558537;
	public static final int notification_template_big_media_narrow_custom = 2131558538;
	public static final int notification_template_custom_big = 2131558539;
	public static final int notification_template_icon_group = 2131558540;
	public static final int notification_template_lines_media = 2131558541;
	public static final int notification_template_media = 2131558542;
	public static final int notification_template_media_custom = 2131558543;
	public static final int notification_template_part_chronometer = 2131558544;
	public static final int notification_template_part_time = 2131558545;
	public static final int phone_cling = 2131558546;
	public static final int phone_file_more_option = 2131558547;
	public static final int phone_files_list = 2131558548;
	public static final int preview_cling = 2131558549;
	public static final int quick_file_fragment = 2131558551;
	public static final int quick_setting_fragment = 2131558552;
	/**
	 * Has its own ID, one above quick_setting_fragment, so the two names never give the same
	 * number.
	 */
	public static final int quick_setting_fragment2 = 2131558553;
	public static final int quick_track_fragment = 2131558554;
	public static final int quick_voice_fragment = 2131558555;
	public static final int send_photo_item = 2131558559;
	public static final int server_item = 2131558560;
	public static final int setting_item = 2131558561;
	public static final int softap_dialog = 2131558562;
	public static final int splash_view = 2131558563;
	public static final int tab_page_view = 2131558565;
	public static final int toast_note = 2131558568;
	public static final int track_fragment = 2131558569;
	public static final int user_item = 2131558570;
	public static final int voice_dialog = 2131558571;
	public static final int webview_display = 2131558572;
	/**
	 * Highest value here; being static final, no constant can be reassigned at run time.
	 */
	public static final int webview_fragment = 2131558573;
}
