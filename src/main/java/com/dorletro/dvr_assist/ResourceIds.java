/*
 * Holds integer view ids as compile-time constants, so other code can look up or switch on a view
 * through a named field instead of a bare number. Every value here lies between 2131361795 and
 * 2131362539, which is 0x7F0A0003 to 0x7F0A02EB, so all of them share the upper sixteen bits
 * 0x7F0A and differ only in the low entry index. The class has no methods and no instance state.
 * Each field is a public static final int with a literal initializer, so javac copies the number
 * into each class that reads it instead of reading this class at run time. Because of that
 * inlining, editing a value here only reaches callers that are recompiled as well.
 */
package com.dorletro.dvr_assist;

/**
 * View ids of the application (R.id.*), allocated from the
 * application package range (0x7fxxxxxx).
 */
public final class ResourceIds
{
    /**
     * Worked split of one value: 2131361810 minus 0x7F000000 (2130706432) leaves 655378, which is
     * 0xA0012. That gives package byte 0x7F, the next byte 0x0A and entry index 0x0012.
     */
    public final static int about_fragment = 2131361810;
    /**
     * The top byte 0x7F leaves the sign bit clear, so every value in this class is positive. None
     * of them can equal 0 or View.NO_ID (-1), and either of those can serve as a "no view" marker
     * next to these ids.
     */
    public final static int about_button = 2131361809;

    /**
     * The numbers follow the ASCII order of the names, not their order in this file. calendar is
     * 2131361947, calendarCenter 2131361948, calendarLeft 2131361949, calendarRight 2131361950 and
     * calendar_title 2131361951, because upper-case letters sort before the underscore. So the
     * value for a new name cannot be worked out by adding one to the last field written here.
     */
    public final static int calendar = 2131361947;
    public final static int calendar_title = 2131361951;
    public final static int calendarLeft = 2131361949;
    public final static int calendarCenter = 2131361948;
    public final static int calendarRight = 2131361950;
    public final static int layout_calendar = 2131362138;
    public final static int track_calendar = 2131362484;
    public final static int search_book_contents_failed = 2131362359;
    public final static int search_book_contents_succeeded = 2131362360;
    public final static int track_button = 2131362483;
    public final static int track2_button = 2131362482;
    /**
     * The googlemap_tarck_ names sort before googlemap_track_ because 'a' comes before 'r'.
     * bmapView, car_button, follow_button, zoom_in and zoom_out take 2131362078 to 2131362083, and
     * googlemap_track_time follows at 2131362084.
     */
    public final static int googlemap_tarck_bmapView = 2131362078;
    public final static int voice_mic = 2131362530;
    public final static int gsensorwakeup = 2131362093;
    public final static int gsensorwakeup_config = 2131362094;
    public final static int line1 = 2131362147;
    public final static int gsensorlock = 2131362092;
    public final static int split = 2131362402;
    public final static int capture_short_video = 2131361961;
    public final static int line3 = 2131362148;
    /**
     * Settings entries come in families that share a stem, such as autosleep, autosleep_config and
     * autosleep_layout at 2131361913, 2131361914 and 2131361915. Each suffix is its own id. Code
     * holding one of them should not derive a sibling by arithmetic, because other families such
     * as gps_div and switch_gps are far apart.
     */
    public final static int autosleep = 2131361913;
    public final static int autosleep_config = 2131361914;
    public final static int gps_div = 2131362086;
    /**
     * Sorting by name groups every switch_ field together. The nine of them fill 2131362424
     * (switch_adas_report) to 2131362432 (switch_mute) with no gap, so switch_gps at 2131362429
     * sits 343 above its own gps_div at 2131362086.
     */
    public final static int switch_gps = 2131362429;
    public final static int glock_div = 2131362076;
    public final static int switch_glock = 2131362428;
    public final static int mute_layout = 2131362219;
    public final static int muterecord = 2131362220;
    public final static int switch_mute = 2131362432;
    public final static int mute_div = 2131362218;
    public final static int record_file = 2131362315;
    public final static int recording_status = 2131362316;
    public final static int track_device = 2131362485;
    public final static int gridview = 2131362090;
    public final static int scrollview = 2131362353;
    public final static int filse_progressbar = 2131362060;
    public final static int add_device = 2131361891;
    public final static int preview_image = 2131362285;
    public final static int preview_progressbar = 2131362286;
    public final static int input_text = 2131362123;
    public final static int radio_group = 2131362314;
    /**
     * The three radio choices are ordered high 2131362099, low 2131362156, normal 2131362251. This
     * numeric order is alphabetical, not a ranking, so comparing these ids with < or > does not
     * tell which quality level is higher.
     */
    public final static int normal = 2131362251;
    public final static int high = 2131362099;
    public final static int low = 2131362156;
    /**
     * Each quick file entry has a matching _image id exactly one above it, for example 2131362302
     * and 2131362303. That holds only because "_image" extends the same name, not because of any
     * rule in this class.
     */
    public final static int quick_capture_file = 2131362302;
    public final static int quick_capture_file_image = 2131362303;
    public final static int quick_loop_file = 2131362306;
    public final static int quick_loop_file_image = 2131362307;
    public final static int quick_lock_file = 2131362304;
    public final static int quick_lock_file_image = 2131362305;
    public final static int start_record_container = 2131362411;
    public final static int remote_file_capture = 2131362320;
    public final static int remote_file_loop = 2131362325;
    public final static int remote_file_lock = 2131362324;
    public final static int remote_file_progressbar = 2131362326;
    public final static int remote_no_file = 2131362327;
    public final static int remote_file_gridview = 2131362323;
    /**
     * These six fields carry only int view ids. By value they run accesskey 2131361796, bucket
     * 2131361797, endpoint 2131361798, secretkey 2131361799, serialnum 2131361800 and
     * streamingfile 2131361801, which is alphabetical order rather than the order written here.
     */
    public final static int Living_oss_accesskey = 2131361796;
    public final static int Living_oss_secretkey = 2131361799;
    public final static int Living_oss_serialnum = 2131361800;
    public final static int Living_oss_bucket = 2131361797;
    public final static int Living_oss_endpoint = 2131361798;
    public final static int Living_oss_streamingfile = 2131361801;
    public final static int video_main_layout = 2131362516;
    public final static int fragmen_tab = 2131362066;
    public final static int remote_file_fragmen_tab = 2131362322;
    public final static int preview_start = 2131362287;
    public final static int phone_files = 2131362274;
    public final static int phone_file_loop = 2131362272;
    public final static int phone_file_lock = 2131362271;
    public final static int phone_file_capture = 2131362267;
    public final static int phone_no_file = 2131362275;
    public final static int preview_surface = 2131362288;
    public final static int empty_preview_surface = 2131362038;
    public final static int preview_container = 2131362284;
    public final static int quick_voice_fragment = 2131362311;
    public final static int quick_track_fragment = 2131362310;
    public final static int quick_setting_fragment = 2131362308;
    public final static int camera_living = 2131361953;
    public final static int start_living = 2131362409;
    public final static int voice_vol = 2131362531;
    public final static int status_camera = 2131362413;
    public final static int video_preview_container = 2131362519;
    public final static int camera_preview = 2131361954;
    public final static int tarck_map_parent_view = 2131362449;
    public final static int gwakeup_layout = 2131362096;
    public final static int savetime_layout = 2131362342;
    public final static int savetime_config = 2131362341;
    public final static int savetime_title = 2131362343;
    public final static int switch_mobile = 2131362431;
    public final static int mobile_layout = 2131362210;
    public final static int mobile_config = 2131362208;
    public final static int mobile_title = 2131362212;
    public final static int mobile_signal_view = 2131362211;
    public final static int mobile_4g_view = 2131362207;
    /**
     * The adas ids show digits sorting before the underscore. adas_report is 2131361880, then
     * adas_report2, adas_report2_div and adas_report2_layout take 2131361881 to 2131361883, and
     * adas_report3 and its two siblings take 2131361884 to 2131361886. Only after those do
     * adas_report_div (2131361887) and adas_report_layout (2131361888) follow.
     */
    public final static int adas_layout = 2131361879;
    public final static int adas_calibration_layout = 2131361877;
    public final static int adas_calibration_title = 2131361878;
    public final static int camera_speed = 2131361957;
    public final static int adas_report = 2131361880;
    public final static int switch_adas_report = 2131362424;
    public final static int adas_report_layout = 2131361888;
    public final static int adas_report_div = 2131361887;
    public final static int adas_title = 2131361889;
    public final static int device_redpoint = 2131362009;
    public final static int speed_tip = 2131362401;
    public final static int voice_button = 2131362529;
    public final static int camera_seekbar = 2131361956;
    public final static int camera_seek_container = 2131361955;
    public final static int camera_view = 2131361958;
    public final static int tip_prompt = 2131362471;
    public final static int start_record = 2131362410;
    public final static int chronometer = 2131361976;
    public final static int user_name = 2131362505;
    public final static int no_bond_device_tip = 2131362248;
    public final static int sleepsensor_title = 2131362391;
    public final static int autosleep_layout = 2131361915;
    public final static int remote_file_downloading = 2131362321;
    public final static int camera_backward = 2131361952;
    public final static int satellite_view = 2131362337;
    public final static int notification_background = 2131362252;
    public final static int action_container = 2131361863;
    public final static int cancel_action = 2131361959;
    public final static int notification_main_column_container = 2131362254;
    public final static int notification_main_column = 2131362253;
    public final static int right_icon = 2131362332;
    public final static int status_bar_latest_event_content = 2131362412;
    public final static int action_text = 2131361873;
    /**
     * progress_loader at 2131362295 sits between progress_indicator (2131362294) and progressbar
     * (2131362296). The underscore (0x5F) sorts below the lower-case 'b'.
     */
    public final static int progress_loader = 2131362295;
    public final static int dvr_setting = 2131362030;
    public final static int fragment_normal = 2131362069;
    public final static int version_title = 2131362509;
    public final static int version_layout = 2131362508;
    public final static int version_detail = 2131362507;
    public final static int quality_config = 2131362299;
    public final static int quality_layout = 2131362300;
    public final static int quality_title = 2131362301;
    public final static int dvrmore = 2131362032;
    public final static int adas_report2_layout = 2131361883;
    public final static int adas_report2_div = 2131361882;
    public final static int switch_adas_report2 = 2131362425;
    public final static int adas_report2 = 2131361881;
    public final static int photo_main_layout = 2131362277;
    public final static int select_box = 2131362369;
    public final static int item_date = 2131362127;
    public final static int sdcard_size = 2131362355;
    public final static int sdcard_exist = 2131362354;
    public final static int sdcard_title = 2131362356;
    public final static int item_type = 2131362131;
    public final static int item_img = 2131362128;
    public final static int ip_setting = 2131362124;
    public final static int server_ipaddr = 2131362376;
    public final static int server_serial = 2131362379;
    public final static int server_name = 2131362377;
    public final static int download_progress = 2131362016;
    public final static int download_progressbar = 2131362017;
    public final static int server_select = 2131362378;
    public final static int sensity_layout = 2131362374;
    public final static int sensity_config = 2131362373;
    /**
     * progressBar1 at 2131362291 is lower than every progress_ or progressbar id because the
     * upper-case 'B' sorts before both '_' and 'b'.
     */
    public final static int progressBar1 = 2131362291;
    public final static int text_password = 2131362463;
    public final static int edit_password = 2131362035;
    public final static int edit_username = 2131362037;
    public final static int user_del = 2131362503;
    public final static int bond_skip = 2131361920;
    public final static int user_head = 2131362504;
    public final static int server_checkbox = 2131362375;
    public final static int setting_button = 2131362380;
    public final static int no_driver_score = 2131362249;
    public final static int driver_score_progressbar = 2131362020;
    /**
     * webView1 (2131362536) and webview (2131362537) are separate ids. Java field names are
     * case-sensitive, so the two never refer to the same view even though the names differ only in
     * case and a digit.
     */
    public final static int webView1 = 2131362536;

    public final static int brightnesslayout = 2131361944;
    public final static int brightness = 2131361942;
    public final static int dvrrestart_layout = 2131362033;
    public final static int dvrrestart_title = 2131362034;
    public final static int more_show_qrcode_sample = 2131362213;
    public final static int driver_score_device = 2131362019;
    public final static int driver_score_webview = 2131362021;
    public final static int car_grid_view = 2131361968;
    public final static int car_file_select = 2131361967;
    public final static int car_file_download_select = 2131361966;
    public final static int car_file_download_cancel = 2131361965;
    public final static int car_file_delete = 2131361963;
    public final static int device_select = 2131362010;
    public final static int device_adit = 2131362005;
    public final static int device_name = 2131362008;
    public final static int device_serial = 2131362011;
    public final static int device_delete = 2131362006;
    public final static int device_list = 2131362007;
    public final static int file_layout = 2131362055;
    public final static int phone_cancel_file = 2131362264;
    public final static int phone_delete_file = 2131362266;
    public final static int phone_file_select = 2131362273;
    public final static int phone_file_delete = 2131362268;
    public final static int phone_open_file = 2131362276;
    public final static int delete_file = 2131361999;
    public final static int download_file = 2131362015;
    public final static int cancel_file = 2131361960;
    public final static int phone_file_edit = 2131362269;
    public final static int track_seekbar = 2131362486;
    /**
     * quick_setting_fragment2 is 2131362309, one above quick_setting_fragment at 2131362308. It is
     * an unrelated second id, not an offset or index into the first.
     */
    public final static int quick_setting_fragment2 = 2131362309;
    public final static int preview_cling = 2131362283;
    public final static int phone_cling = 2131362265;
    public final static int car_cling = 2131361962;
    public final static int adjust_width = 2131361893;
    public final static int adjust_height = 2131361892;
    public final static int exit_fullscreen = 2131362052;
    public final static int start = 2131362408;
    public final static int player_seekbar = 2131362282;
    public final static int video_duration = 2131362515;
    public final static int fullscreen = 2131362071;
    public final static int video_play = 2131362518;
    public final static int video_textureview = 2131362521;
    public final static int video_time = 2131362522;
    public final static int video_bar_bottom = 2131362514;
    public final static int video_map_container = 2131362517;
    public final static int map_layout = 2131362160;
    public final static int tarck_map_view_parent = 2131362450;
    public final static int googlemap_tarck_follow_button = 2131362080;
    public final static int googlemap_tarck_car_button = 2131362079;
    public final static int googlemap_tarck_zoom_out = 2131362083;
    public final static int googlemap_tarck_zoom_in = 2131362082;
    public final static int googlemap_track_time = 2131362084;
    public final static int take_picture = 2131362448;
    public final static int info = 2131362122;
    public final static int webview = 2131362537;
    public final static int clip_time_container = 2131361980;
    public final static int clip_audio_time = 2131361978;
    public final static int clip_audio_bar = 2131361977;
    public final static int total_audio_time = 2131362480;
    public final static int textView_scan_new_2 = 2131362461;
    public final static int textView_scan_new = 2131362460;
    public final static int title = 2131362472;
    public final static int button_back = 2131361946;
    public final static int textview_title = 2131362468;
    public final static int main_container = 2131362158;
    public final static int gpswatermark = 2131362088;
    public final static int setting_name = 2131362382;
    public final static int setting_checkbox = 2131362381;
    public final static int action_divider = 2131361866;
    public final static int phone_file_fragmen_tab = 2131362270;
    public final static int item_container = 2131362126;
    public final static int viewfinder_view = 2131362526;
    public final static int return_scan_result = 2131362330;
    public final static int launch_product_query = 2131362136;
    public final static int quit = 2131362312;
    public final static int restart_preview = 2131362329;
    public final static int decode_succeeded = 2131361996;
    public final static int decode_failed = 2131361995;
    public final static int decode = 2131361994;
    public final static int share_flie = 2131362384;
    public final static int open_file = 2131362258;
    public final static int rename = 2131362328;
    public final static int scan_recorder_tip = 2131362346;
    public final static int text2 = 2131362456;
    public final static int fragment_setting = 2131362070;
    public final static int fragment_container = 2131362068;
    public final static int image_view = 2131362119;
    public final static int welcome = 2131362538;
    public final static int main_splash_view = 2131362159;
    public final static int linearlayout = 2131362149;
    public final static int div = 2131362014;
    public final static int refresh = 2131362318;
    public final static int video_activity_start = 2131362513;
    public final static int image_thumb_grid = 2131362118;
    public final static int item_size = 2131362129;

    /**
     * Every field shares one flat namespace, so short generic names such as time and duration can
     * appear only once; a second field named time would not compile. Because the values are
     * compile-time constants, two fields with the same number would also clash as case labels in
     * one switch.
     */
    public final static int time = 2131362470;
    public final static int duration = 2131362027;

    public final static int play_pause = 2131362281;
    public final static int loading_video_text = 2131362155;
    public final static int qrcode_sample = 2131362297;
    public final static int loading_video_percent = 2131362154;
    public final static int tab_wrapper = 2131362439;
    public final static int satellite = 2131362335;
    public final static int terrain = 2131362454;
    public final static int progress_indicator = 2131362294;
    public final static int include1 = 2131362121;

    /**
     * FileGridView at 2131361795 is the smallest value in this class, since an upper-case initial
     * sorts before any lower-case name. VideoViewPlayer at 2131361805 comes before about_button
     * (2131361809) for the same reason.
     */
    public final static int FileGridView = 2131361795;
    public final static int VideoViewPlayer = 2131361805;
    public final static int about_version_code = 2131361811;
    public final static int action0 = 2131361855;
    public final static int action_image = 2131361867;
    public final static int actions = 2131361875;
    public final static int adas_report3 = 2131361884;
    public final static int adas_report3_div = 2131361885;
    public final static int adas_report3_layout = 2131361886;
    public final static int async = 2131361910;
    public final static int auto = 2131361911;
    public final static int auto_focus = 2131361912;
    public final static int blocking = 2131361919;
    public final static int bond_title = 2131361921;
    public final static int bottom = 2131361922;
    public final static int bottombar = 2131361941;
    public final static int car_file_download = 2131361964;
    public final static int cargridview = 2131361969;
    public final static int close = 2131361982;
    public final static int control_bar = 2131361988;
    public final static int dark = 2131361993;
    public final static int dvr_title = 2131362031;
    public final static int encode_failed = 2131362039;
    public final static int encode_succeeded = 2131362040;
    public final static int end = 2131362041;
    public final static int end_padder = 2131362042;
    public final static int forever = 2131362064;
    public final static int fragmen_tab2 = 2131362067;
    public final static int glide_custom_view_target_tag = 2131362074;
    public final static int glock_config = 2131362075;
    public final static int glock_layout = 2131362077;
    public final static int googlemap_tarck_share = 2131362081;
    public final static int googlemap_trackview_fragment = 2131362085;
    public final static int gps_layout = 2131362087;
    /**
     * gwakeup_div (2131362095) and gwakeup_layout (2131362096) sit next to each other by name,
     * while the matching switch_gsensorwakeup (2131362430) lies with the other switch_ ids. Code
     * linking a row to its switch needs both constants named explicitly.
     */
    public final static int gwakeup_div = 2131362095;
    public final static int header_footer_loading = 2131362097;
    public final static int header_footer_textview = 2131362098;
    public final static int hybrid = 2131362110;
    public final static int icon = 2131362111;
    public final static int icon_group = 2131362112;
    public final static int icon_only = 2131362113;
    public final static int italic = 2131362125;
    public final static int largeSurfaceContainer = 2131362135;
    public final static int left = 2131362141;
    public final static int light = 2131362146;
    public final static int map_select_view = 2131362161;
    public final static int mapsearch_listview_item_address = 2131362162;
    public final static int mapsearch_listview_item_clean_history = 2131362163;
    public final static int mapsearch_listview_item_imgview_icon = 2131362164;
    public final static int mapsearch_listview_item_txtview_address = 2131362165;
    public final static int mapsearch_listview_item_txtview_city = 2131362166;
    public final static int media_actions = 2131362199;
    public final static int microphone = 2131362201;
    public final static int mid = 2131362202;
    public final static int mobile_div = 2131362209;
    public final static int multiple = 2131362216;
    public final static int navi_bar = 2131362231;
    public final static int none = 2131362250;
    public final static int play = 2131362280;
    public final static int preview_view = 2131362289;
    public final static int progressbar = 2131362296;
    public final static int recording_view = 2131362317;
    public final static int right = 2131362331;
    public final static int right_side = 2131362333;
    public final static int root_pager_view = 2131362334;
    public final static int satellite_num = 2131362336;
    public final static int scan = 2131362344;
    public final static int send_photo_item_image = 2131362372;
    public final static int setting_title = 2131362383;
    public final static int softap_config = 2131362397;
    public final static int softap_layout = 2131362398;
    public final static int softap_title = 2131362399;
    public final static int standard = 2131362407;
    public final static int switch_adas_report3 = 2131362426;
    public final static int switch_camera = 2131362427;
    public final static int switch_gsensorwakeup = 2131362430;
    /**
     * tab1, tab2, tab_imageview, tab_imageview_redpoint and tab_text run 2131362433, 2131362434,
     * 2131362436, 2131362437 and 2131362438. Digits sort ahead of the underscore, so tab1 and tab2
     * come first.
     */
    public final static int tab1 = 2131362433;
    public final static int tab2 = 2131362434;
    public final static int tab_imageview = 2131362436;
    public final static int tab_imageview_redpoint = 2131362437;
    public final static int tab_text = 2131362438;
    public final static int tag_transition_group = 2131362445;
    public final static int tag_unhandled_key_event_manager = 2131362446;
    public final static int tag_unhandled_key_listeners = 2131362447;
    public final static int text = 2131362455;
    public final static int text_username = 2131362464;
    public final static int title_date = 2131362474;
    public final static int top = 2131362477;
    public final static int update_notify = 2131362500;
    public final static int update_title = 2131362501;
    public final static int userlist = 2131362506;
    /**
     * videoView at 2131362510 comes before video_activity_fullscreen (2131362511) and
     * video_activity_fullscreen_old (2131362512). The upper-case 'V' in "videoV" sorts below the
     * underscore in "video_".
     */
    public final static int videoView = 2131362510;
    public final static int video_activity_fullscreen = 2131362511;
    public final static int video_activity_fullscreen_old = 2131362512;
    public final static int video_save = 2131362520;
    public final static int videoview_thumb = 2131362523;
    public final static int viewpager = 2131362527;
    public final static int volume = 2131362532;
    public final static int volume_container = 2131362533;
    /**
     * wide at 2131362539 is the largest value in this class, after webview (2131362537) and
     * welcome (2131362538). Its low entry index 0x02EB is where the 0x7F0A0003 to 0x7F0A02EB range
     * given above ends.
     */
    public final static int wide = 2131362539;
}
