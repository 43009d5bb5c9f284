/*
 * Holds 287 int constants used as drawable identifiers, the largest of the three constant classes,
 * read as plain static fields with no methods or shared mutable state. Each value is a
 * compile-time constant, so it can serve as a case label in a switch and is copied into the
 * bytecode of every class that reads it. Changing a number here has no effect on a caller until
 * that caller is recompiled. The values rise strictly in the alphabetical order of the names, from
 * 2131230812 to 2131231242, so each field holds a distinct value and a name's place in the sort
 * fixes where its value falls relative to the others.
 */
package com.dorletro.dvr_assist;

public final class DrawableResources {

	/**
	 * action_bar holds the lowest value in the class. It lies above the highest dimension value,
	 * 2131165485, so no drawable identifier can collide with a color or dimension identifier from
	 * this package.
	 */
	public static final int action_bar = 2131230812;

	/**
	 * Gaps appear between neighbours: back is action_bar + 5 and background_shade is back + 5, so
	 * identifiers cannot be reached from each other by a fixed step.
	 */
	public static final int back = 2131230817;

	public static final int background_shade = 2131230822;

	public static final int backward = 2131230824;

	/**
	 * backward_ing directly follows backward, at 2131230824 and 2131230825, because the suffix
	 * sorts right after its base name. Most _ing names sit at base + 1 in the same way.
	 */
	public static final int backward_ing = 2131230825;

	public static final int bg_cling1 = 2131230826;

	public static final int bg_connect = 2131230827;

	public static final int bg_video_bottom = 2131230828;

	public static final int brightness_down = 2131230831;

	public static final int brightness_up = 2131230832;

	public static final int btn_background_normal = 2131230833;

	public static final int btn_background_pressed = 2131230834;

	public static final int btn_backward = 2131230835;

	public static final int btn_button = 2131230836;

	public static final int btn_button_rounded = 2131230837;

	public static final int btn_calendar = 2131230838;

	/**
	 * btn_camera_backward, btn_camera_capture and btn_camera_speed take the consecutive values
	 * 2131230839 to 2131230841. btn_cling_normal then jumps by 5 to 2131230846.
	 */
	public static final int btn_camera_backward = 2131230839;

	public static final int btn_camera_capture = 2131230840;

	public static final int btn_camera_speed = 2131230841;

	public static final int btn_cling_normal = 2131230846;

	public static final int btn_cling_pressed = 2131230847;

	public static final int btn_device_delete = 2131230848;

	public static final int btn_dvrmore = 2131230849;

	public static final int btn_dvrset = 2131230850;

	public static final int btn_folder_up = 2131230851;

	public static final int btn_fullscreen = 2131230852;

	public static final int btn_green = 2131230853;

	public static final int btn_green_background_normal = 2131230854;

	public static final int btn_green_background_pressed = 2131230855;

	public static final int btn_ime = 2131230856;

	public static final int btn_map = 2131230857;

	public static final int btn_mic = 2131230858;

	public static final int btn_my_car = 2131230859;

	public static final int btn_my_location = 2131230860;

	/**
	 * btn_pause and btn_play are adjacent, at 2131230861 and 2131230862, while btn_recording_off
	 * skips ahead to 2131230867, a step of 5.
	 */
	public static final int btn_pause = 2131230861;

	public static final int btn_play = 2131230862;

	public static final int btn_recording_off = 2131230867;

	public static final int btn_recording_on = 2131230868;

	public static final int btn_red = 2131230869;

	public static final int btn_red_background_normal = 2131230870;

	public static final int btn_red_background_pressed = 2131230871;

	public static final int btn_rename = 2131230872;

	public static final int btn_rfile = 2131230873;

	public static final int btn_save = 2131230874;

	public static final int btn_seekbar_button = 2131230875;

	public static final int btn_shutter_photo = 2131230876;

	public static final int btn_smallscreen = 2131230877;

	public static final int btn_speed = 2131230878;

	public static final int btn_start_record = 2131230879;

	public static final int btn_switch_camera = 2131230880;

	public static final int btn_take_picture = 2131230881;

	public static final int btn_track_more = 2131230882;

	public static final int btn_voice = 2131230883;

	public static final int button_normal = 2131230884;

	public static final int button_press = 2131230885;

	public static final int button_rounded = 2131230886;

	public static final int button_rounded_ing = 2131230887;

	public static final int button_seekbar_radio = 2131230888;

	/**
	 * ca_logo sorts before calendar because in this ordering '_' (character code 95) comes after
	 * digits and before lowercase letters such as 'l' (108). The same rule places mic2 between mic
	 * and mic_ing, icon64_wx_logo before icon_openmap_focuse_mark, and mm_title_back_btn before
	 * mmtitle_bg_alpha.
	 */
	public static final int ca_logo = 2131230889;

	public static final int calendar = 2131230890;

	public static final int calendar_ing = 2131230891;

	/**
	 * The four calendar_month_ fields take consecutive values, 2131230892 to 2131230895, ordered
	 * by the alphabet of their suffixes (bottom, left, right, top) rather than by position.
	 */
	public static final int calendar_month_bottom = 2131230892;

	public static final int calendar_month_left = 2131230893;

	public static final int calendar_month_right = 2131230894;

	public static final int calendar_month_top = 2131230895;

	public static final int camera_backward = 2131230896;

	public static final int camera_backward_ing = 2131230897;

	public static final int camera_grey = 2131230898;

	public static final int camera_speed = 2131230899;

	public static final int camera_speed_ing = 2131230900;

	public static final int car = 2131230901;

	public static final int car_files = 2131230902;

	public static final int car_files_ing = 2131230903;

	public static final int checkbox_normal = 2131230904;

	public static final int checkbox_select = 2131230905;

	public static final int checkbox_style = 2131230906;

	/**
	 * cling is checkbox_style + 2, skipping one value. From cling onward the values run unbroken
	 * up to delete at 2131230934.
	 */
	public static final int cling = 2131230908;

	public static final int cling_button_bg = 2131230909;

	public static final int color2_selector = 2131230910;

	public static final int color_selector = 2131230911;

	public static final int common_full_open_on_phone = 2131230912;

	/**
	 * The eighteen common_google_signin_btn_ fields hold consecutive values, 2131230913 to
	 * 2131230930. The text_dark name also appears in ColorResources with a different value, so a
	 * reference has to name the class it reads from.
	 */
	public static final int common_google_signin_btn_icon_dark = 2131230913;

	public static final int common_google_signin_btn_icon_dark_focused = 2131230914;

	public static final int common_google_signin_btn_icon_dark_normal = 2131230915;

	public static final int common_google_signin_btn_icon_dark_normal_background = 2131230916;

	public static final int common_google_signin_btn_icon_disabled = 2131230917;

	public static final int common_google_signin_btn_icon_light = 2131230918;

	public static final int common_google_signin_btn_icon_light_focused = 2131230919;

	public static final int common_google_signin_btn_icon_light_normal = 2131230920;

	public static final int common_google_signin_btn_icon_light_normal_background = 2131230921;

	public static final int common_google_signin_btn_text_dark = 2131230922;

	public static final int common_google_signin_btn_text_dark_focused = 2131230923;

	public static final int common_google_signin_btn_text_dark_normal = 2131230924;

	public static final int common_google_signin_btn_text_dark_normal_background = 2131230925;

	public static final int common_google_signin_btn_text_disabled = 2131230926;

	public static final int common_google_signin_btn_text_light = 2131230927;

	public static final int common_google_signin_btn_text_light_focused = 2131230928;

	public static final int common_google_signin_btn_text_light_normal = 2131230929;

	public static final int common_google_signin_btn_text_light_normal_background = 2131230930;

	public static final int control = 2131230931;

	public static final int control_ing = 2131230932;

	public static final int dailog_b = 2131230933;

	public static final int delete = 2131230934;

	/**
	 * device is delete + 7. From device through head_img the values form an unbroken run of
	 * thirty, ending at 2131230970.
	 */
	public static final int device = 2131230941;

	public static final int device_add = 2131230942;

	public static final int device_delete = 2131230943;

	public static final int device_delete_ing = 2131230944;

	public static final int device_sample_qrcode = 2131230945;

	public static final int device_select = 2131230946;

	public static final int dismiss = 2131230947;

	public static final int download = 2131230948;

	public static final int driverscore = 2131230949;

	public static final int dvrmore = 2131230950;

	public static final int dvrmore_ing = 2131230951;

	public static final int dvrset = 2131230952;

	public static final int dvrset_ing = 2131230953;

	public static final int earth = 2131230954;

	public static final int edittext = 2131230955;

	public static final int file = 2131230956;

	public static final int file_bitmap = 2131230957;

	public static final int file_checkbox_style = 2131230958;

	public static final int file_select = 2131230959;

	public static final int file_select_ing = 2131230960;

	public static final int folder = 2131230961;

	public static final int folder_up = 2131230962;

	public static final int folder_up_ing = 2131230963;

	public static final int fragment_tab_bottom_selector = 2131230964;

	/**
	 * fullscreen_ing is fullscreen + 2, not + 1, because fullscreen_black sorts between them.
	 * mic_ing and small_screen_ing show the same pattern, so the step from a base name to its _ing
	 * name is not fixed.
	 */
	public static final int fullscreen = 2131230965;

	public static final int fullscreen_black = 2131230966;

	public static final int fullscreen_ing = 2131230967;

	public static final int googleg_disabled_color_18 = 2131230968;

	public static final int googleg_standard_color_18 = 2131230969;

	public static final int head_img = 2131230970;

	/**
	 * ic_launcher stands alone between two wide jumps: it is head_img + 33, and icon is
	 * ic_launcher + 40.
	 */
	public static final int ic_launcher = 2131231003;

	/**
	 * From icon through ime_inputing the values run consecutively, 2131231043 to 2131231054.
	 * line_frame_black then jumps ahead by 36.
	 */
	public static final int icon = 2131231043;

	public static final int icon48_wx_button = 2131231044;

	public static final int icon64_wx_logo = 2131231045;

	public static final int icon_openmap_focuse_mark = 2131231046;

	public static final int icon_search = 2131231047;

	public static final int icon_toast_brightness = 2131231048;

	public static final int icon_toast_seekbackward = 2131231049;

	public static final int icon_toast_seekforward = 2131231050;

	public static final int icon_toast_volume = 2131231051;

	public static final int image = 2131231052;

	public static final int ime_input = 2131231053;

	public static final int ime_inputing = 2131231054;

	public static final int line_frame_black = 2131231090;

	public static final int line_land = 2131231091;

	public static final int line_port = 2131231092;

	/**
	 * map_select and map_select_ing are adjacent, and media_topbar_bg follows after a jump of 8.
	 */
	public static final int map_select = 2131231093;

	public static final int map_select_ing = 2131231094;

	public static final int media_topbar_bg = 2131231102;

	public static final int mic = 2131231103;

	public static final int mic2 = 2131231104;

	public static final int mic_ing = 2131231105;

	public static final int mm_title_back_btn = 2131231106;

	public static final int mm_title_back_focused = 2131231107;

	public static final int mm_title_back_normal = 2131231108;

	public static final int mm_title_back_pressed = 2131231109;

	public static final int mmtitle_bg_alpha = 2131231110;

	public static final int mobile_3g = 2131231111;

	public static final int mobile_4g = 2131231112;

	public static final int mobile_signal = 2131231113;

	public static final int monitor_list_view_frame = 2131231114;

	public static final int more = 2131231115;

	public static final int more_ing = 2131231116;

	/**
	 * my_car is more_ing + 3, and navi and no_connect differ by 2. From no_connect the values run
	 * unbroken for ninety entries, through tip_b at 2131231214.
	 */
	public static final int my_car = 2131231119;

	public static final int my_car_ing = 2131231120;

	public static final int my_location = 2131231121;

	public static final int my_location_ing = 2131231122;

	public static final int navi = 2131231123;

	public static final int no_connect = 2131231125;

	public static final int nosim = 2131231126;

	public static final int notification_action_background = 2131231127;

	public static final int notification_bg = 2131231128;

	public static final int notification_bg_low = 2131231129;

	public static final int notification_bg_low_normal = 2131231130;

	public static final int notification_bg_low_pressed = 2131231131;

	public static final int notification_bg_normal = 2131231132;

	public static final int notification_bg_normal_pressed = 2131231133;

	public static final int notification_icon_background = 2131231134;

	public static final int notification_template_icon_bg = 2131231135;

	public static final int notification_template_icon_low_bg = 2131231136;

	public static final int notification_tile_bg = 2131231137;

	public static final int notify_panel_notification_icon_bg = 2131231138;

	public static final int notify_unread_messages = 2131231139;

	public static final int pause = 2131231140;

	public static final int pause_ing = 2131231141;

	public static final int pause_white = 2131231142;

	/**
	 * phone_files and phone_files_ing sit at base and base + 1, matching car_files and
	 * car_files_ing at 2131230902 and 2131230903.
	 */
	public static final int phone_files = 2131231143;

	public static final int phone_files_ing = 2131231144;

	public static final int photo = 2131231145;

	public static final int photo_pressed = 2131231146;

	public static final int play = 2131231147;

	public static final int play_ing = 2131231148;

	public static final int play_white = 2131231149;

	public static final int post_bottom_btn_normal = 2131231150;

	public static final int post_bottom_btn_pressed = 2131231151;

	public static final int post_bottom_btn_selector = 2131231152;

	public static final int press_selector = 2131231153;

	public static final int press_selector_grid = 2131231154;

	public static final int preview = 2131231155;

	public static final int preview_ing = 2131231156;

	public static final int preview_start = 2131231157;

	public static final int process_bg = 2131231158;

	public static final int process_full = 2131231159;

	public static final int radio_normal = 2131231160;

	public static final int radio_select = 2131231161;

	public static final int radio_style = 2131231162;

	public static final int recorder = 2131231163;

	public static final int recorder_ing = 2131231164;

	public static final int recording_off = 2131231165;

	public static final int recording_off_pressed = 2131231166;

	public static final int recording_on = 2131231167;

	public static final int recording_on_pressed = 2131231168;

	public static final int rectangle_selector = 2131231169;

	public static final int rename = 2131231170;

	public static final int rename_ing = 2131231171;

	public static final int reset = 2131231172;

	public static final int reset_pressed = 2131231173;

	public static final int reset_sel = 2131231174;

	public static final int rfile = 2131231175;

	public static final int rfile_ing = 2131231176;

	public static final int satellite = 2131231177;

	public static final int save = 2131231178;

	public static final int save_ing = 2131231179;

	public static final int search_clear_unable = 2131231180;

	public static final int seekbar_bg = 2131231181;

	public static final int seekbar_button = 2131231182;

	public static final int seekbar_button_ing = 2131231183;

	public static final int seekbar_full = 2131231184;

	public static final int seekbar_style = 2131231185;

	public static final int seekbar_t = 2131231186;

	public static final int select_all = 2131231187;

	public static final int selector_button_play = 2131231188;

	public static final int setting_b = 2131231189;

	public static final int setting_content = 2131231190;

	public static final int share_btn_black_normal = 2131231191;

	public static final int share_btn_black_pressed = 2131231192;

	public static final int share_btn_normal = 2131231193;

	public static final int share_btn_pressed = 2131231194;

	public static final int short_msg_white = 2131231195;

	public static final int small_screen = 2131231196;

	public static final int small_screen_black = 2131231197;

	public static final int small_screen_ing = 2131231198;

	public static final int speed = 2131231199;

	public static final int speed_ing = 2131231200;

	public static final int start_record = 2131231201;

	public static final int start_record_ing = 2131231202;

	/**
	 * The six switch_ fields run from 2131231203 to 2131231208. Each of switch_thumb and
	 * switch_track is directly followed by its _off and then its _on form.
	 */
	public static final int switch_thumb = 2131231203;

	public static final int switch_thumb_off = 2131231204;

	public static final int switch_thumb_on = 2131231205;

	public static final int switch_track = 2131231206;

	public static final int switch_track_off = 2131231207;

	public static final int switch_track_on = 2131231208;

	public static final int tab_b = 2131231209;

	public static final int tab_textcolor_selector = 2131231210;

	public static final int take_picture = 2131231211;

	public static final int take_picture_ing = 2131231212;

	public static final int thumbnail_default = 2131231213;

	public static final int tip_b = 2131231214;

	/**
	 * top_bar is tip_b + 3. From here to zoom_out the values are consecutive again, ending the
	 * class at 2131231242, which is 430 above action_bar.
	 */
	public static final int top_bar = 2131231217;

	public static final int track = 2131231218;

	public static final int track_more = 2131231219;

	public static final int track_more_ing = 2131231220;

	public static final int track_seekbar_bg = 2131231221;

	public static final int track_seekbar_full = 2131231222;

	public static final int track_seekbar_style = 2131231223;

	public static final int traffic = 2131231224;

	public static final int unselect_all = 2131231225;

	/**
	 * v1 through v7 hold seven consecutive values, 2131231226 to 2131231232, so v7 equals v1 + 6.
	 */
	public static final int v1 = 2131231226;

	public static final int v2 = 2131231227;

	public static final int v3 = 2131231228;

	public static final int v4 = 2131231229;

	public static final int v5 = 2131231230;

	public static final int v6 = 2131231231;

	public static final int v7 = 2131231232;

	public static final int video = 2131231233;

	public static final int video_play = 2131231234;

	public static final int voice_b = 2131231235;

	public static final int voice_input = 2131231236;

	public static final int voice_inputing = 2131231237;

	public static final int volume_down = 2131231238;

	public static final int volume_up = 2131231239;

	public static final int welcome = 2131231240;

	public static final int zoom_in = 2131231241;

	/**
	 * zoom_out holds the highest value across the three classes, still below Integer.MAX_VALUE
	 * (2147483647), so every identifier here is a positive int.
	 */
	public static final int zoom_out = 2131231242;
}
