/*
 * Declares a table of 764 named int constants and nothing else: no methods, no state that changes,
 * no order of calls. Each value is exactly one greater than the value on the line above, starting
 * at 2131361792 on the first entry and ending at 2131362555 on the last. The rows are sorted by
 * name in plain character-code order, so the position of a name in that order fixes its number.
 * Other code can only read these values by name, for example ViewIds.camera_view, and cannot
 * change them because every field is final.
 */
package com.dorletro.onlinedvr.activities;

/**
 * The class is final, so nothing can extend it, and it holds only static constants. It declares no
 * constructor, so Java gives it a public no-argument one. Each field is a static final int set
 * from a literal, so each is a compile-time constant. Classes that read one copy its value into
 * their own compiled code, which means a renumbered value here reaches a reader only after that
 * reader is recompiled. Such constants can also serve as case labels in a switch, where two equal
 * values in one switch would not compile.
 */
public final class ViewIds {
    /**
     * ALT holds the lowest value in the table, and every later row adds one. A row's value is
     * therefore 2131361792 plus its zero-based position in the list. Worked example: SHIFT is
     * eleven rows below ALT, so its value is 2131361792 + 11 = 2131361803, which is the number
     * written on its line.
     */
    public static final int ALT = 2131361792;
    public static final int CTRL = 2131361793;
    public static final int FUNCTION = 2131361794;
    /**
     * FileGridView (2131361795) follows FUNCTION (2131361794) because the sort compares character
     * codes and ignores case rules. In both names the first letter is F; then 'U' (85) is compared
     * with 'i' (105), and the smaller code comes first. Names that differ only in letter case do
     * not sort together.
     */
    public static final int FileGridView = 2131361795;
    /**
     * These six Living_oss_ rows take the consecutive values 2131361796 through 2131361801. They
     * fall between FileGridView and META because 'L' (76) lies between 'F' (70) and 'M' (77).
     * Inside the group the order follows the text after the shared prefix: accesskey, bucket,
     * endpoint, secretkey, serialnum, streamingfile.
     */
    public static final int Living_oss_accesskey = 2131361796;
    public static final int Living_oss_bucket = 2131361797;
    public static final int Living_oss_endpoint = 2131361798;
    public static final int Living_oss_secretkey = 2131361799;
    public static final int Living_oss_serialnum = 2131361800;
    public static final int Living_oss_streamingfile = 2131361801;
    public static final int META = 2131361802;
    public static final int SHIFT = 2131361803;
    public static final int SYM = 2131361804;
    public static final int VideoViewPlayer = 2131361805;
    /**
     * ab_recycleview (2131361806) comes straight after VideoViewPlayer (2131361805). Every
     * uppercase letter has a smaller code than every lowercase letter, so all fourteen names that
     * begin with a capital take the first fourteen values, 2131361792 through 2131361805, before
     * any lowercase name.
     */
    public static final int ab_recycleview = 2131361806;
    public static final int ab_tabs = 2131361807;
    public static final int abd_add = 2131361808;
    public static final int about_button = 2131361809;
    public static final int about_fragment = 2131361810;
    public static final int about_version_code = 2131361811;
    /**
     * The acc_ rows use 2131361812 to 2131361817 and come before accessibility_ because, after the
     * shared "acc", '_' (95) has a smaller code than 'e' (101). A name that branches off at an
     * underscore sorts ahead of a longer word that shares the same start.
     */
    public static final int acc_address = 2131361812;
    public static final int acc_change_password = 2131361813;
    public static final int acc_email = 2131361814;
    public static final int acc_name = 2131361815;
    public static final int acc_phone = 2131361816;
    public static final int acc_update = 2131361817;
    public static final int accessibility_action_clickable_span = 2131361818;
    /**
     * The numbered suffixes here sort as text, not as numbers. So _0 (2131361819) and _1
     * (2131361820) are followed by _10 through _19 (2131361821 to 2131361830), and only then by
     * _2. No value in this group can be computed as the value of _0 plus its suffix.
     */
    public static final int accessibility_custom_action_0 = 2131361819;
    public static final int accessibility_custom_action_1 = 2131361820;
    public static final int accessibility_custom_action_10 = 2131361821;
    public static final int accessibility_custom_action_11 = 2131361822;
    public static final int accessibility_custom_action_12 = 2131361823;
    public static final int accessibility_custom_action_13 = 2131361824;
    public static final int accessibility_custom_action_14 = 2131361825;
    public static final int accessibility_custom_action_15 = 2131361826;
    public static final int accessibility_custom_action_16 = 2131361827;
    public static final int accessibility_custom_action_17 = 2131361828;
    public static final int accessibility_custom_action_18 = 2131361829;
    public static final int accessibility_custom_action_19 = 2131361830;
    /**
     * accessibility_custom_action_2 is 2131361831, one above _19 at 2131361830. The same pattern
     * repeats for 3, which follows _29, and the single digits 4 to 9 come after _31. Worked
     * example: _9 is 2131361850, not 2131361819 + 9 = 2131361828, because eighteen text-sorted
     * suffixes lie between them.
     */
    public static final int accessibility_custom_action_2 = 2131361831;
    public static final int accessibility_custom_action_20 = 2131361832;
    public static final int accessibility_custom_action_21 = 2131361833;
    public static final int accessibility_custom_action_22 = 2131361834;
    public static final int accessibility_custom_action_23 = 2131361835;
    public static final int accessibility_custom_action_24 = 2131361836;
    public static final int accessibility_custom_action_25 = 2131361837;
    public static final int accessibility_custom_action_26 = 2131361838;
    public static final int accessibility_custom_action_27 = 2131361839;
    public static final int accessibility_custom_action_28 = 2131361840;
    public static final int accessibility_custom_action_29 = 2131361841;
    public static final int accessibility_custom_action_3 = 2131361842;
    public static final int accessibility_custom_action_30 = 2131361843;
    public static final int accessibility_custom_action_31 = 2131361844;
    public static final int accessibility_custom_action_4 = 2131361845;
    public static final int accessibility_custom_action_5 = 2131361846;
    public static final int accessibility_custom_action_6 = 2131361847;
    public static final int accessibility_custom_action_7 = 2131361848;
    public static final int accessibility_custom_action_8 = 2131361849;
    public static final int accessibility_custom_action_9 = 2131361850;
    /**
     * Within the four acp_ rows the order is alphabetical by suffix: change_password,
     * confirm_password, old_password, password. The values run 2131361851 to 2131361854. The sort
     * gives no grouping beyond what the characters themselves produce.
     */
    public static final int acp_change_password = 2131361851;
    public static final int acp_confirm_password = 2131361852;
    public static final int acp_old_password = 2131361853;
    public static final int acp_password = 2131361854;
    /**
     * action0 (2131361855) comes before action_bar (2131361856) because the digit '0' has code 48
     * and the underscore has code 95. Any suffix that starts with a digit sorts ahead of one that
     * starts with an underscore, and both sort ahead of one that starts with a lowercase letter.
     */
    public static final int action0 = 2131361855;
    public static final int action_bar = 2131361856;
    public static final int action_bar_activity_content = 2131361857;
    public static final int action_bar_container = 2131361858;
    public static final int action_bar_root = 2131361859;
    public static final int action_bar_spinner = 2131361860;
    public static final int action_bar_subtitle = 2131361861;
    public static final int action_bar_title = 2131361862;
    public static final int action_container = 2131361863;
    public static final int action_context_bar = 2131361864;
    public static final int action_date = 2131361865;
    public static final int action_divider = 2131361866;
    public static final int action_image = 2131361867;
    public static final int action_menu_divider = 2131361868;
    public static final int action_menu_presenter = 2131361869;
    public static final int action_mode_bar = 2131361870;
    public static final int action_mode_bar_stub = 2131361871;
    public static final int action_mode_close_button = 2131361872;
    public static final int action_text = 2131361873;
    /**
     * actionbar is 2131361874 and sits after all nineteen action_ names, 2131361856 through
     * 2131361873. After "action", 'b' (98) has a larger code than '_' (95). Names that differ only
     * by an underscore can therefore be far apart in value.
     */
    public static final int actionbar = 2131361874;
    public static final int actions = 2131361875;
    public static final int activity_chooser_view_content = 2131361876;
    public static final int adas_calibration_layout = 2131361877;
    public static final int adas_calibration_title = 2131361878;
    public static final int adas_layout = 2131361879;
    /**
     * The adas_report rows sort as adas_report, adas_report2 and its two longer forms,
     * adas_report3 and its two longer forms, then adas_report_div and adas_report_layout. This
     * follows because a name that is a prefix of another comes first, and '2' (50) < '3' (51) <
     * '_' (95).
     */
    public static final int adas_report = 2131361880;
    public static final int adas_report2 = 2131361881;
    public static final int adas_report2_div = 2131361882;
    public static final int adas_report2_layout = 2131361883;
    public static final int adas_report3 = 2131361884;
    public static final int adas_report3_div = 2131361885;
    public static final int adas_report3_layout = 2131361886;
    public static final int adas_report_div = 2131361887;
    public static final int adas_report_layout = 2131361888;
    public static final int adas_title = 2131361889;
    /**
     * add (2131361890) precedes add_device (2131361891) because a name that is a prefix of another
     * always sorts first. adjust_height comes next, since 'j' follows 'd' at the third character.
     */
    public static final int add = 2131361890;
    public static final int add_device = 2131361891;
    public static final int adjust_height = 2131361892;
    public static final int adjust_width = 2131361893;
    public static final int ai_add = 2131361894;
    public static final int ai_error = 2131361895;
    public static final int ai_imei = 2131361896;
    public static final int alb_image = 2131361897;
    public static final int alb_remove = 2131361898;
    public static final int alb_video = 2131361899;
    public static final int albb_delete_all = 2131361900;
    public static final int albb_save_gallery = 2131361901;
    public static final int albb_selected_all = 2131361902;
    public static final int albb_selected_delete = 2131361903;
    /**
     * alert (2131361904) is followed by alertTitle (2131361905), then all (2131361906). Here the
     * prefix rule comes first, and then 'e' is compared with 'l' at the third character.
     */
    public static final int alert = 2131361904;
    public static final int alertTitle = 2131361905;
    public static final int all = 2131361906;
    public static final int always = 2131361907;
    public static final int amu_text = 2131361908;
    public static final int appbarlayout = 2131361909;
    public static final int async = 2131361910;
    public static final int auto = 2131361911;
    public static final int auto_focus = 2131361912;
    public static final int autosleep = 2131361913;
    public static final int autosleep_config = 2131361914;
    public static final int autosleep_layout = 2131361915;
    public static final int back = 2131361916;
    public static final int back_tiny = 2131361917;
    public static final int beginning = 2131361918;
    public static final int blocking = 2131361919;
    public static final int bond_skip = 2131361920;
    public static final int bond_title = 2131361921;
    /**
     * bottom is 2131361922, and its eighteen bottom_ extensions take 2131361923 through
     * 2131361940. bottombar then lands at 2131361922 + 19 = 2131361941, because '_' sorts before
     * 'b'.
     */
    public static final int bottom = 2131361922;
    public static final int bottom_progress = 2131361923;
    public static final int bottom_seek_progress = 2131361924;
    public static final int bottom_sheet_expand = 2131361925;
    public static final int bottom_sheet_expand_back = 2131361926;
    public static final int bottom_sheet_expand_dual = 2131361927;
    public static final int bottom_sheet_expand_front = 2131361928;
    public static final int bottom_sheet_expand_previous = 2131361929;
    public static final int bottom_sheet_expand_title = 2131361930;
    public static final int bottom_sheet_main = 2131361931;
    public static final int bottom_sheet_main_address = 2131361932;
    public static final int bottom_sheet_main_album = 2131361933;
    public static final int bottom_sheet_main_history = 2131361934;
    public static final int bottom_sheet_main_image = 2131361935;
    public static final int bottom_sheet_main_live = 2131361936;
    public static final int bottom_sheet_main_photo = 2131361937;
    public static final int bottom_sheet_main_time = 2131361938;
    public static final int bottom_sheet_main_title = 2131361939;
    public static final int bottom_sheet_main_video = 2131361940;
    public static final int bottombar = 2131361941;
    public static final int brightness = 2131361942;
    public static final int brightness_progressbar = 2131361943;
    public static final int brightnesslayout = 2131361944;
    public static final int buttonPanel = 2131361945;
    public static final int button_back = 2131361946;
    /**
     * The calendar rows run calendar, calendarCenter, calendarLeft, calendarRight, calendar_title
     * (2131361947 to 2131361951). The capitals 'C' (67), 'L' (76) and 'R' (82) all have smaller
     * codes than '_' (95), so the camel-case names come before the underscore name.
     */
    public static final int calendar = 2131361947;
    public static final int calendarCenter = 2131361948;
    public static final int calendarLeft = 2131361949;
    public static final int calendarRight = 2131361950;
    public static final int calendar_title = 2131361951;
    public static final int camera_backward = 2131361952;
    public static final int camera_living = 2131361953;
    public static final int camera_preview = 2131361954;
    public static final int camera_seek_container = 2131361955;
    public static final int camera_seekbar = 2131361956;
    public static final int camera_speed = 2131361957;
    public static final int camera_view = 2131361958;
    public static final int cancel_action = 2131361959;
    public static final int cancel_file = 2131361960;
    public static final int capture_short_video = 2131361961;
    public static final int car_cling = 2131361962;
    public static final int car_file_delete = 2131361963;
    public static final int car_file_download = 2131361964;
    public static final int car_file_download_cancel = 2131361965;
    public static final int car_file_download_select = 2131361966;
    public static final int car_file_select = 2131361967;
    /**
     * car_grid_view (2131361968) and cargridview (2131361969) are adjacent, but not because they
     * look alike. Every car_ name sorts before cargridview, since '_' (95) is below 'g' (103), and
     * car_grid_view happens to be the last of the car_ names.
     */
    public static final int car_grid_view = 2131361968;
    public static final int cargridview = 2131361969;
    /**
     * center is followed by centerCrop and then center_horizontal and center_vertical (2131361970
     * to 2131361973). The uppercase 'C' sorts ahead of the underscore, in the same way as the
     * calendar rows.
     */
    public static final int center = 2131361970;
    public static final int centerCrop = 2131361971;
    public static final int center_horizontal = 2131361972;
    public static final int center_vertical = 2131361973;
    public static final int checkbox = 2131361974;
    public static final int checked = 2131361975;
    public static final int chronometer = 2131361976;
    public static final int clip_audio_bar = 2131361977;
    public static final int clip_audio_time = 2131361978;
    public static final int clip_horizontal = 2131361979;
    public static final int clip_time_container = 2131361980;
    public static final int clip_vertical = 2131361981;
    public static final int close = 2131361982;
    public static final int collapseActionView = 2131361983;
    public static final int confirm = 2131361984;
    public static final int container = 2131361985;
    public static final int content = 2131361986;
    public static final int contentPanel = 2131361987;
    public static final int control_bar = 2131361988;
    public static final int coordinator = 2131361989;
    public static final int current = 2131361990;
    public static final int custom = 2131361991;
    public static final int customPanel = 2131361992;
    public static final int dark = 2131361993;
    /**
     * decode, decode_failed and decode_succeeded take 2131361994 to 2131361996.
     * decor_content_parent follows at 2131361997 because at the fifth character 'd' sorts before
     * 'r'.
     */
    public static final int decode = 2131361994;
    public static final int decode_failed = 2131361995;
    public static final int decode_succeeded = 2131361996;
    public static final int decor_content_parent = 2131361997;
    public static final int default_activity_button = 2131361998;
    public static final int delete_file = 2131361999;
    /**
     * design_bottom_sheet is the round value 2131362000. It lies 2131362000 - 2131361792 = 208
     * above ALT, so it is the 209th row of the list. This is a handy check point when working out
     * any row's number by hand.
     */
    public static final int design_bottom_sheet = 2131362000;
    public static final int design_menu_item_action_area = 2131362001;
    public static final int design_menu_item_action_area_stub = 2131362002;
    public static final int design_menu_item_text = 2131362003;
    public static final int design_navigation_view = 2131362004;
    public static final int device_adit = 2131362005;
    public static final int device_delete = 2131362006;
    public static final int device_list = 2131362007;
    public static final int device_name = 2131362008;
    public static final int device_redpoint = 2131362009;
    public static final int device_select = 2131362010;
    public static final int device_serial = 2131362011;
    public static final int dialog_button = 2131362012;
    public static final int disableHome = 2131362013;
    public static final int div = 2131362014;
    public static final int download_file = 2131362015;
    public static final int download_progress = 2131362016;
    public static final int download_progressbar = 2131362017;
    public static final int drawer_layout = 2131362018;
    public static final int driver_score_device = 2131362019;
    public static final int driver_score_progressbar = 2131362020;
    public static final int driver_score_webview = 2131362021;
    public static final int dtd_from_date = 2131362022;
    public static final int dtd_from_date_text = 2131362023;
    public static final int dtd_minimize = 2131362024;
    public static final int dtd_to_date = 2131362025;
    public static final int dtd_to_date_text = 2131362026;
    /**
     * duration (2131362027) comes before duration_image_tip and duration_progressbar because of
     * the prefix rule. The dvr_ names follow because 'v' sorts after 'u' at the second character.
     */
    public static final int duration = 2131362027;
    public static final int duration_image_tip = 2131362028;
    public static final int duration_progressbar = 2131362029;
    public static final int dvr_setting = 2131362030;
    public static final int dvr_title = 2131362031;
    public static final int dvrmore = 2131362032;
    public static final int dvrrestart_layout = 2131362033;
    public static final int dvrrestart_title = 2131362034;
    public static final int edit_password = 2131362035;
    public static final int edit_query = 2131362036;
    public static final int edit_username = 2131362037;
    public static final int empty_preview_surface = 2131362038;
    public static final int encode_failed = 2131362039;
    public static final int encode_succeeded = 2131362040;
    public static final int end = 2131362041;
    public static final int end_padder = 2131362042;
    /**
     * enterAlways (2131362043) comes before enterAlwaysCollapsed (2131362044), and both come
     * before error (2131362045). At the third character, 't' sorts before 'r'? No: 'r' (114) sorts
     * before 't' (116), so this ordering comes from the earlier "en" against "er": 'n' (110) is
     * below 'r' (114).
     */
    public static final int enterAlways = 2131362043;
    public static final int enterAlwaysCollapsed = 2131362044;
    public static final int error = 2131362045;
    public static final int error_text = 2131362046;
    public static final int ev_phone = 2131362047;
    public static final int ev_plate = 2131362048;
    public static final int ev_remark = 2131362049;
    public static final int ev_update = 2131362050;
    public static final int exitUntilCollapsed = 2131362051;
    public static final int exit_fullscreen = 2131362052;
    public static final int expand_activities_button = 2131362053;
    public static final int expanded_menu = 2131362054;
    public static final int file_layout = 2131362055;
    public static final int fill = 2131362056;
    public static final int fill_horizontal = 2131362057;
    public static final int fill_vertical = 2131362058;
    public static final int filled = 2131362059;
    public static final int filse_progressbar = 2131362060;
    public static final int fitCenter = 2131362061;
    public static final int fitXY = 2131362062;
    public static final int fixed = 2131362063;
    public static final int forever = 2131362064;
    public static final int frag_content = 2131362065;
    /**
     * fragmen_tab (2131362066) and fragmen_tab2 (2131362067) come before fragment_container
     * (2131362068). After the shared "fragmen", '_' (95) is compared with 't' (116). Two names
     * that look nearly the same can therefore be split by the underscore.
     */
    public static final int fragmen_tab = 2131362066;
    public static final int fragmen_tab2 = 2131362067;
    public static final int fragment_container = 2131362068;
    public static final int fragment_normal = 2131362069;
    public static final int fragment_setting = 2131362070;
    public static final int fullscreen = 2131362071;
    public static final int gallery_preview = 2131362072;
    public static final int ghost_view = 2131362073;
    public static final int glide_custom_view_target_tag = 2131362074;
    public static final int glock_config = 2131362075;
    public static final int glock_div = 2131362076;
    public static final int glock_layout = 2131362077;
    /**
     * The six googlemap_tarck_ rows (2131362078 to 2131362083) precede googlemap_track_time
     * (2131362084). After "googlemap_t" the next characters are 'a' and 'r', and 'a' is smaller.
     * Each name is used exactly as written.
     */
    public static final int googlemap_tarck_bmapView = 2131362078;
    public static final int googlemap_tarck_car_button = 2131362079;
    public static final int googlemap_tarck_follow_button = 2131362080;
    public static final int googlemap_tarck_share = 2131362081;
    public static final int googlemap_tarck_zoom_in = 2131362082;
    public static final int googlemap_tarck_zoom_out = 2131362083;
    public static final int googlemap_track_time = 2131362084;
    public static final int googlemap_trackview_fragment = 2131362085;
    public static final int gps_div = 2131362086;
    public static final int gps_layout = 2131362087;
    public static final int gpswatermark = 2131362088;
    public static final int grid = 2131362089;
    public static final int gridview = 2131362090;
    public static final int group_divider = 2131362091;
    public static final int gsensorlock = 2131362092;
    public static final int gsensorwakeup = 2131362093;
    public static final int gsensorwakeup_config = 2131362094;
    public static final int gwakeup_div = 2131362095;
    public static final int gwakeup_layout = 2131362096;
    public static final int header_footer_loading = 2131362097;
    public static final int header_footer_textview = 2131362098;
    /**
     * high (2131362099) precedes history_replay (2131362100) because 'g' sorts before 's' at the
     * third character. home and homeAsUp follow at 2131362101 and 2131362102.
     */
    public static final int high = 2131362099;
    public static final int history_replay = 2131362100;
    public static final int home = 2131362101;
    public static final int homeAsUp = 2131362102;
    public static final int hr_address = 2131362103;
    public static final int hr_km = 2131362104;
    public static final int hr_plate = 2131362105;
    public static final int hr_playButton = 2131362106;
    public static final int hr_replay_speed = 2131362107;
    public static final int hr_seek_bar = 2131362108;
    public static final int hr_time = 2131362109;
    public static final int hybrid = 2131362110;
    public static final int icon = 2131362111;
    public static final int icon_group = 2131362112;
    public static final int icon_only = 2131362113;
    public static final int ifRoom = 2131362114;
    /**
     * image (2131362115) is followed by imageView (2131362116), then image_selected,
     * image_thumb_grid and image_view. An uppercase letter after a shared prefix sorts before an
     * underscore, so imageView is not next to image_view.
     */
    public static final int image = 2131362115;
    public static final int imageView = 2131362116;
    public static final int image_selected = 2131362117;
    public static final int image_thumb_grid = 2131362118;
    public static final int image_view = 2131362119;
    public static final int imei = 2131362120;
    public static final int include1 = 2131362121;
    public static final int info = 2131362122;
    public static final int input_text = 2131362123;
    public static final int ip_setting = 2131362124;
    public static final int italic = 2131362125;
    public static final int item_container = 2131362126;
    public static final int item_date = 2131362127;
    public static final int item_img = 2131362128;
    public static final int item_size = 2131362129;
    public static final int item_touch_helper_previous_elevation = 2131362130;
    public static final int item_type = 2131362131;
    public static final int jc_video = 2131362132;
    public static final int labeled = 2131362133;
    /**
     * largeLabel (2131362134) precedes largeSurfaceContainer (2131362135) because 'L' (76) is
     * below 'S' (83). Both uppercase letters sort before any lowercase continuation.
     */
    public static final int largeLabel = 2131362134;
    public static final int largeSurfaceContainer = 2131362135;
    public static final int launch_product_query = 2131362136;
    public static final int layout_bottom = 2131362137;
    public static final int layout_calendar = 2131362138;
    public static final int layout_play = 2131362139;
    public static final int layout_top = 2131362140;
    public static final int left = 2131362141;
    public static final int li_item_image = 2131362142;
    public static final int li_item_row = 2131362143;
    public static final int li_item_text = 2131362144;
    public static final int li_item_time = 2131362145;
    public static final int light = 2131362146;
    /**
     * line1 (2131362147) and line3 (2131362148) come before linearlayout (2131362149) because the
     * digits '1' and '3' have smaller codes than 'e'. Nothing in this table fills the numeric gap
     * that the missing 2 would leave, so line3 is exactly one above line1.
     */
    public static final int line1 = 2131362147;
    public static final int line3 = 2131362148;
    public static final int linearlayout = 2131362149;
    public static final int listMode = 2131362150;
    public static final int list_item = 2131362151;
    public static final int live_preview_menu_switch_camera = 2131362152;
    public static final int loading = 2131362153;
    public static final int loading_video_percent = 2131362154;
    public static final int loading_video_text = 2131362155;
    public static final int low = 2131362156;
    public static final int lwb_delete = 2131362157;
    public static final int main_container = 2131362158;
    public static final int main_splash_view = 2131362159;
    public static final int map_layout = 2131362160;
    public static final int map_select_view = 2131362161;
    public static final int mapsearch_listview_item_address = 2131362162;
    public static final int mapsearch_listview_item_clean_history = 2131362163;
    public static final int mapsearch_listview_item_imgview_icon = 2131362164;
    public static final int mapsearch_listview_item_txtview_address = 2131362165;
    public static final int mapsearch_listview_item_txtview_city = 2131362166;
    public static final int masked = 2131362167;
    public static final int md_listview = 2131362168;
    /**
     * The thirty mdtp_ rows take 2131362169 through 2131362198. Their order comes only from the
     * text after the prefix: am_label, ampm_layout, animator, and so on through
     * time_picker_header.
     */
    public static final int mdtp_am_label = 2131362169;
    public static final int mdtp_ampm_layout = 2131362170;
    public static final int mdtp_animator = 2131362171;
    public static final int mdtp_cancel = 2131362172;
    public static final int mdtp_center_view = 2131362173;
    public static final int mdtp_date_picker_day = 2131362174;
    public static final int mdtp_date_picker_header = 2131362175;
    public static final int mdtp_date_picker_month = 2131362176;
    public static final int mdtp_date_picker_month_and_day = 2131362177;
    public static final int mdtp_date_picker_year = 2131362178;
    public static final int mdtp_day_picker_selected_date_layout = 2131362179;
    public static final int mdtp_done_background = 2131362180;
    public static final int mdtp_hour_space = 2131362181;
    public static final int mdtp_hours = 2131362182;
    public static final int mdtp_minutes = 2131362183;
    public static final int mdtp_minutes_space = 2131362184;
    public static final int mdtp_month_text_view = 2131362185;
    public static final int mdtp_next_month_arrow = 2131362186;
    public static final int mdtp_ok = 2131362187;
    public static final int mdtp_pm_label = 2131362188;
    public static final int mdtp_previous_month_arrow = 2131362189;
    public static final int mdtp_seconds = 2131362190;
    /**
     * mdtp_seconds_space (2131362191) precedes mdtp_separator (2131362192). Comparing "sec" with
     * "sep", 'c' (99) is below 'p' (112). This is why the two separator rows sit after both
     * seconds rows.
     */
    public static final int mdtp_seconds_space = 2131362191;
    public static final int mdtp_separator = 2131362192;
    public static final int mdtp_separator_seconds = 2131362193;
    public static final int mdtp_time_display = 2131362194;
    public static final int mdtp_time_display_background = 2131362195;
    public static final int mdtp_time_picker = 2131362196;
    public static final int mdtp_time_picker_dialog = 2131362197;
    public static final int mdtp_time_picker_header = 2131362198;
    public static final int media_actions = 2131362199;
    public static final int message = 2131362200;
    public static final int microphone = 2131362201;
    public static final int mid = 2131362202;
    public static final int middle = 2131362203;
    public static final int mini = 2131362204;
    public static final int minimize = 2131362205;
    public static final int mm_map = 2131362206;
    public static final int mobile_4g_view = 2131362207;
    public static final int mobile_config = 2131362208;
    public static final int mobile_div = 2131362209;
    public static final int mobile_layout = 2131362210;
    public static final int mobile_signal_view = 2131362211;
    public static final int mobile_title = 2131362212;
    public static final int more_show_qrcode_sample = 2131362213;
    public static final int mtrl_child_content_container = 2131362214;
    public static final int mtrl_internal_children_alpha_tag = 2131362215;
    public static final int multiple = 2131362216;
    public static final int multiply = 2131362217;
    public static final int mute_div = 2131362218;
    public static final int mute_layout = 2131362219;
    public static final int muterecord = 2131362220;
    /**
     * The seven nav_left_ rows (2131362221 to 2131362227) precede nav_right_filter and
     * nav_right_listView, then nav_top, then navi_bar at 2131362231. navi_bar sorts last because
     * 'i' (105) is above '_' (95).
     */
    public static final int nav_left_account = 2131362221;
    public static final int nav_left_dvr_assist = 2131362222;
    public static final int nav_left_logout = 2131362223;
    public static final int nav_left_map = 2131362224;
    public static final int nav_left_notifications = 2131362225;
    public static final int nav_left_notifications_icon = 2131362226;
    public static final int nav_left_vehicle = 2131362227;
    public static final int nav_right_filter = 2131362228;
    public static final int nav_right_listView = 2131362229;
    public static final int nav_top = 2131362230;
    public static final int navi_bar = 2131362231;
    public static final int navigation_header_container = 2131362232;
    public static final int network = 2131362233;
    public static final int never = 2131362234;
    /**
     * The nf_ rows run from nf_image (2131362235) through nf_text (2131362245). nf_image precedes
     * every nf_item_ name because, after "nf_i", 'm' is below 't'.
     */
    public static final int nf_image = 2131362235;
    public static final int nf_item_content = 2131362236;
    public static final int nf_item_image = 2131362237;
    public static final int nf_item_process = 2131362238;
    public static final int nf_item_progress = 2131362239;
    public static final int nf_item_row = 2131362240;
    public static final int nf_item_text = 2131362241;
    public static final int nf_item_time = 2131362242;
    public static final int nf_item_title = 2131362243;
    public static final int nf_listview = 2131362244;
    public static final int nf_text = 2131362245;
    public static final int nhn_email = 2131362246;
    public static final int nhn_fullname = 2131362247;
    public static final int no_bond_device_tip = 2131362248;
    public static final int no_driver_score = 2131362249;
    public static final int none = 2131362250;
    public static final int normal = 2131362251;
    public static final int notification_background = 2131362252;
    public static final int notification_main_column = 2131362253;
    public static final int notification_main_column_container = 2131362254;
    public static final int nwf_text = 2131362255;
    /**
     * off is 2131362256 and on is 2131362257. They are adjacent only because 'f' sorts before 'n'
     * at the second character and no other name falls between them. Their values carry no paired
     * meaning that the code itself shows.
     */
    public static final int off = 2131362256;
    public static final int on = 2131362257;
    public static final int open_file = 2131362258;
    public static final int outline = 2131362259;
    public static final int pager = 2131362260;
    public static final int parallax = 2131362261;
    public static final int parentPanel = 2131362262;
    public static final int parent_matrix = 2131362263;
    /**
     * The fourteen phone_ rows take 2131362264 through 2131362276. The phone_file_ names sort
     * between phone_delete_file and phone_files, because "file_" with '_' sorts before "files"
     * with 's'.
     */
    public static final int phone_cancel_file = 2131362264;
    public static final int phone_cling = 2131362265;
    public static final int phone_delete_file = 2131362266;
    public static final int phone_file_capture = 2131362267;
    public static final int phone_file_delete = 2131362268;
    public static final int phone_file_edit = 2131362269;
    public static final int phone_file_fragmen_tab = 2131362270;
    public static final int phone_file_lock = 2131362271;
    public static final int phone_file_loop = 2131362272;
    public static final int phone_file_select = 2131362273;
    public static final int phone_files = 2131362274;
    public static final int phone_no_file = 2131362275;
    public static final int phone_open_file = 2131362276;
    public static final int photo_main_layout = 2131362277;
    public static final int pin = 2131362278;
    public static final int plate = 2131362279;
    public static final int play = 2131362280;
    public static final int play_pause = 2131362281;
    public static final int player_seekbar = 2131362282;
    public static final int preview_cling = 2131362283;
    public static final int preview_container = 2131362284;
    public static final int preview_image = 2131362285;
    public static final int preview_progressbar = 2131362286;
    public static final int preview_start = 2131362287;
    public static final int preview_surface = 2131362288;
    public static final int preview_view = 2131362289;
    /**
     * progress (2131362290) comes before progressBar1, then the four progress_ names, then
     * progressbar (2131362296). This shows the full code order used across the table: uppercase
     * 'B' (66), then '_' (95), then lowercase 'b' (98).
     */
    public static final int progress = 2131362290;
    public static final int progressBar1 = 2131362291;
    public static final int progress_circular = 2131362292;
    public static final int progress_horizontal = 2131362293;
    public static final int progress_indicator = 2131362294;
    public static final int progress_loader = 2131362295;
    public static final int progressbar = 2131362296;
    public static final int qrcode_sample = 2131362297;
    public static final int qrcode_white = 2131362298;
    public static final int quality_config = 2131362299;
    public static final int quality_layout = 2131362300;
    public static final int quality_title = 2131362301;
    /**
     * The quick_ rows (2131362302 to 2131362311) precede quit (2131362312). After "qui", 'c' (99)
     * sorts before 't' (116).
     */
    public static final int quick_capture_file = 2131362302;
    public static final int quick_capture_file_image = 2131362303;
    public static final int quick_lock_file = 2131362304;
    public static final int quick_lock_file_image = 2131362305;
    public static final int quick_loop_file = 2131362306;
    public static final int quick_loop_file_image = 2131362307;
    public static final int quick_setting_fragment = 2131362308;
    public static final int quick_setting_fragment2 = 2131362309;
    public static final int quick_track_fragment = 2131362310;
    public static final int quick_voice_fragment = 2131362311;
    public static final int quit = 2131362312;
    public static final int radio = 2131362313;
    public static final int radio_group = 2131362314;
    public static final int record_file = 2131362315;
    public static final int recording_status = 2131362316;
    public static final int recording_view = 2131362317;
    public static final int refresh = 2131362318;
    public static final int reload_cars = 2131362319;
    public static final int remote_file_capture = 2131362320;
    public static final int remote_file_downloading = 2131362321;
    public static final int remote_file_fragmen_tab = 2131362322;
    public static final int remote_file_gridview = 2131362323;
    public static final int remote_file_lock = 2131362324;
    public static final int remote_file_loop = 2131362325;
    public static final int remote_file_progressbar = 2131362326;
    public static final int remote_no_file = 2131362327;
    public static final int rename = 2131362328;
    public static final int restart_preview = 2131362329;
    public static final int return_scan_result = 2131362330;
    public static final int right = 2131362331;
    public static final int right_icon = 2131362332;
    public static final int right_side = 2131362333;
    public static final int root_pager_view = 2131362334;
    public static final int satellite = 2131362335;
    public static final int satellite_num = 2131362336;
    public static final int satellite_view = 2131362337;
    public static final int save_image_matrix = 2131362338;
    public static final int save_non_transition_alpha = 2131362339;
    public static final int save_scale_type = 2131362340;
    public static final int savetime_config = 2131362341;
    public static final int savetime_layout = 2131362342;
    public static final int savetime_title = 2131362343;
    public static final int scan = 2131362344;
    public static final int scan_qr = 2131362345;
    public static final int scan_recorder_tip = 2131362346;
    public static final int screen = 2131362347;
    public static final int scroll = 2131362348;
    /**
     * The scroll rows order as scrollIndicatorDown, scrollIndicatorUp, scrollView, scrollable,
     * scrollview (2131362349 to 2131362353). Capitals come first, so scrollView and scrollview are
     * two rows apart, with scrollable between them.
     */
    public static final int scrollIndicatorDown = 2131362349;
    public static final int scrollIndicatorUp = 2131362350;
    public static final int scrollView = 2131362351;
    public static final int scrollable = 2131362352;
    public static final int scrollview = 2131362353;
    public static final int sdcard_exist = 2131362354;
    public static final int sdcard_size = 2131362355;
    public static final int sdcard_title = 2131362356;
    /**
     * The twelve search_ rows take 2131362357 through 2131362368. search_book_contents_failed
     * precedes search_book_contents_succeeded by plain letter order, 'f' before 's'.
     */
    public static final int search_badge = 2131362357;
    public static final int search_bar = 2131362358;
    public static final int search_book_contents_failed = 2131362359;
    public static final int search_book_contents_succeeded = 2131362360;
    public static final int search_button = 2131362361;
    public static final int search_close_btn = 2131362362;
    public static final int search_edit_frame = 2131362363;
    public static final int search_go_btn = 2131362364;
    public static final int search_mag_icon = 2131362365;
    public static final int search_plate = 2131362366;
    public static final int search_src_text = 2131362367;
    public static final int search_voice_btn = 2131362368;
    public static final int select_box = 2131362369;
    public static final int select_dialog_listview = 2131362370;
    public static final int selected = 2131362371;
    public static final int send_photo_item_image = 2131362372;
    public static final int sensity_config = 2131362373;
    public static final int sensity_layout = 2131362374;
    public static final int server_checkbox = 2131362375;
    public static final int server_ipaddr = 2131362376;
    public static final int server_name = 2131362377;
    public static final int server_select = 2131362378;
    public static final int server_serial = 2131362379;
    public static final int setting_button = 2131362380;
    public static final int setting_checkbox = 2131362381;
    public static final int setting_name = 2131362382;
    public static final int setting_title = 2131362383;
    public static final int share_flie = 2131362384;
    public static final int shortcut = 2131362385;
    public static final int showCustom = 2131362386;
    public static final int showHome = 2131362387;
    public static final int showTitle = 2131362388;
    public static final int sign_up = 2131362389;
    public static final int size = 2131362390;
    public static final int sleepsensor_title = 2131362391;
    public static final int smallLabel = 2131362392;
    public static final int snackbar_action = 2131362393;
    public static final int snackbar_text = 2131362394;
    public static final int snap = 2131362395;
    public static final int snapMargins = 2131362396;
    public static final int softap_config = 2131362397;
    public static final int softap_layout = 2131362398;
    public static final int softap_title = 2131362399;
    public static final int spacer = 2131362400;
    public static final int speed_tip = 2131362401;
    public static final int split = 2131362402;
    public static final int split_action_bar = 2131362403;
    public static final int src_atop = 2131362404;
    public static final int src_in = 2131362405;
    public static final int src_over = 2131362406;
    public static final int standard = 2131362407;
    public static final int start = 2131362408;
    public static final int start_living = 2131362409;
    public static final int start_record = 2131362410;
    public static final int start_record_container = 2131362411;
    public static final int status_bar_latest_event_content = 2131362412;
    public static final int status_camera = 2131362413;
    public static final int stretch = 2131362414;
    public static final int su_change_imei = 2131362415;
    public static final int su_imei = 2131362416;
    public static final int su_password = 2131362417;
    public static final int su_phone = 2131362418;
    public static final int su_sign_in = 2131362419;
    public static final int su_sign_up = 2131362420;
    public static final int submenuarrow = 2131362421;
    public static final int submit_area = 2131362422;
    public static final int surface_container = 2131362423;
    /**
     * The switch_ rows run 2131362424 to 2131362432. The three switch_adas_report rows keep the
     * same base, 2, 3 order as the adas_report rows near the top of the table.
     */
    public static final int switch_adas_report = 2131362424;
    public static final int switch_adas_report2 = 2131362425;
    public static final int switch_adas_report3 = 2131362426;
    public static final int switch_camera = 2131362427;
    public static final int switch_glock = 2131362428;
    public static final int switch_gps = 2131362429;
    public static final int switch_gsensorwakeup = 2131362430;
    public static final int switch_mobile = 2131362431;
    public static final int switch_mute = 2131362432;
    /**
     * tab1 (2131362433) and tab2 (2131362434) come first, then tabMode, then the four tab_ names.
     * This follows from the code order of digits, then uppercase letters, then underscore.
     */
    public static final int tab1 = 2131362433;
    public static final int tab2 = 2131362434;
    public static final int tabMode = 2131362435;
    public static final int tab_imageview = 2131362436;
    public static final int tab_imageview_redpoint = 2131362437;
    public static final int tab_text = 2131362438;
    public static final int tab_wrapper = 2131362439;
    /**
     * The eight tag_ rows take 2131362440 through 2131362447. tag_accessibility_actions precedes
     * tag_accessibility_clickable_spans by letter order, 'a' before 'c'.
     */
    public static final int tag_accessibility_actions = 2131362440;
    public static final int tag_accessibility_clickable_spans = 2131362441;
    public static final int tag_accessibility_heading = 2131362442;
    public static final int tag_accessibility_pane_title = 2131362443;
    public static final int tag_screen_reader_focusable = 2131362444;
    public static final int tag_transition_group = 2131362445;
    public static final int tag_unhandled_key_event_manager = 2131362446;
    public static final int tag_unhandled_key_listeners = 2131362447;
    public static final int take_picture = 2131362448;
    public static final int tarck_map_parent_view = 2131362449;
    public static final int tarck_map_view_parent = 2131362450;
    /**
     * td_10s (2131362451) sorts before td_3s and td_5s because '1' is compared first. For these
     * three names the text order happens to match the numeric order 3, 5, 10 only partly: 10 sorts
     * first, not last.
     */
    public static final int td_10s = 2131362451;
    public static final int td_3s = 2131362452;
    public static final int td_5s = 2131362453;
    public static final int terrain = 2131362454;
    /**
     * text (2131362455) is followed by text2, textSpacerNoButtons, textSpacerNoTitle, textStart,
     * textView_scan_new, textView_scan_new_2, then the text_ names, and then textinput_counter
     * (2131362465). Again this is digit, then uppercase, then underscore, then lowercase.
     */
    public static final int text = 2131362455;
    public static final int text2 = 2131362456;
    public static final int textSpacerNoButtons = 2131362457;
    public static final int textSpacerNoTitle = 2131362458;
    public static final int textStart = 2131362459;
    public static final int textView_scan_new = 2131362460;
    public static final int textView_scan_new_2 = 2131362461;
    public static final int text_input_password_toggle = 2131362462;
    public static final int text_password = 2131362463;
    public static final int text_username = 2131362464;
    public static final int textinput_counter = 2131362465;
    public static final int textinput_error = 2131362466;
    public static final int textinput_helper_text = 2131362467;
    public static final int textview_title = 2131362468;
    public static final int thumb = 2131362469;
    public static final int time = 2131362470;
    public static final int tip_prompt = 2131362471;
    public static final int title = 2131362472;
    public static final int titleDividerNoCustom = 2131362473;
    public static final int title_date = 2131362474;
    public static final int title_template = 2131362475;
    public static final int toolbar = 2131362476;
    public static final int top = 2131362477;
    public static final int topPanel = 2131362478;
    public static final int total = 2131362479;
    public static final int total_audio_time = 2131362480;
    public static final int touch_outside = 2131362481;
    public static final int track2_button = 2131362482;
    public static final int track_button = 2131362483;
    public static final int track_calendar = 2131362484;
    public static final int track_device = 2131362485;
    public static final int track_seekbar = 2131362486;
    /**
     * The five transition_ rows take 2131362487 through 2131362491, ordered current_scene,
     * layout_save, position, scene_layoutid_cache, transform. The order is purely by the letter
     * after the prefix.
     */
    public static final int transition_current_scene = 2131362487;
    public static final int transition_layout_save = 2131362488;
    public static final int transition_position = 2131362489;
    public static final int transition_scene_layoutid_cache = 2131362490;
    public static final int transition_transform = 2131362491;
    public static final int tv_brightness = 2131362492;
    public static final int tv_current = 2131362493;
    public static final int tv_duration = 2131362494;
    public static final int tv_volume = 2131362495;
    public static final int unchecked = 2131362496;
    public static final int uniform = 2131362497;
    public static final int unlabeled = 2131362498;
    public static final int up = 2131362499;
    public static final int update_notify = 2131362500;
    public static final int update_title = 2131362501;
    public static final int useLogo = 2131362502;
    public static final int user_del = 2131362503;
    public static final int user_head = 2131362504;
    public static final int user_name = 2131362505;
    public static final int userlist = 2131362506;
    public static final int version_detail = 2131362507;
    public static final int version_layout = 2131362508;
    public static final int version_title = 2131362509;
    public static final int videoView = 2131362510;
    /**
     * video_activity_fullscreen (2131362511) precedes video_activity_fullscreen_old (2131362512)
     * by the prefix rule. video_activity_start follows at 2131362513 because 'f' sorts before 's'.
     */
    public static final int video_activity_fullscreen = 2131362511;
    public static final int video_activity_fullscreen_old = 2131362512;
    public static final int video_activity_start = 2131362513;
    public static final int video_bar_bottom = 2131362514;
    public static final int video_duration = 2131362515;
    public static final int video_main_layout = 2131362516;
    public static final int video_map_container = 2131362517;
    public static final int video_play = 2131362518;
    public static final int video_preview_container = 2131362519;
    public static final int video_save = 2131362520;
    public static final int video_textureview = 2131362521;
    public static final int video_time = 2131362522;
    public static final int videoview_thumb = 2131362523;
    public static final int view_cars = 2131362524;
    public static final int view_offset_helper = 2131362525;
    public static final int viewfinder_view = 2131362526;
    public static final int viewpager = 2131362527;
    public static final int visible = 2131362528;
    public static final int voice_button = 2131362529;
    public static final int voice_mic = 2131362530;
    public static final int voice_vol = 2131362531;
    /**
     * volume (2131362532) precedes volume_container, volume_image_tip and volume_progressbar. The
     * next name, webView1, sorts after all v names. It then comes before webview because 'V' (86)
     * is below 'v' (118).
     */
    public static final int volume = 2131362532;
    public static final int volume_container = 2131362533;
    public static final int volume_image_tip = 2131362534;
    public static final int volume_progressbar = 2131362535;
    public static final int webView1 = 2131362536;
    public static final int webview = 2131362537;
    public static final int welcome = 2131362538;
    public static final int wide = 2131362539;
    public static final int withText = 2131362540;
    public static final int wrap_content = 2131362541;
    public static final int wv_webview = 2131362542;
    /**
     * The thirteen zxing_ rows close the table at 2131362543 through 2131362555.
     * zxing_possible_result_points precedes zxing_preview_failed because, after "zxing_p", 'o' is
     * below 'r'.
     */
    public static final int zxing_back_button = 2131362543;
    public static final int zxing_barcode_scanner = 2131362544;
    public static final int zxing_barcode_surface = 2131362545;
    public static final int zxing_camera_closed = 2131362546;
    public static final int zxing_camera_error = 2131362547;
    public static final int zxing_decode = 2131362548;
    public static final int zxing_decode_failed = 2131362549;
    public static final int zxing_decode_succeeded = 2131362550;
    public static final int zxing_possible_result_points = 2131362551;
    public static final int zxing_preview_failed = 2131362552;
    public static final int zxing_prewiew_size_ready = 2131362553;
    public static final int zxing_status_view = 2131362554;
    /**
     * This last value, 2131362555, is 763 above ALT, which gives 764 rows. It sits 16121092 below
     * Integer.MAX_VALUE (2147483647), so adding one per new row stays far from int overflow. Any
     * row added without renumbering would break the rule that each value is one greater than the
     * previous row's value.
     */
    public static final int zxing_viewfinder_view = 2131362555;
}
