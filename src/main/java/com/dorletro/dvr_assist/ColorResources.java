/*
 * Holds fifty-eight int constants used as color identifiers, with no methods and no mutable state,
 * so callers only read these fields. Each field is a public static final int with a literal
 * initializer, which makes it a compile-time constant: javac copies the value into every class
 * that reads it, so a changed value reaches a caller only when that caller is recompiled. The
 * values rise strictly in declaration order, which is the alphabetical order of the names, so no
 * two fields here share a value.
 */
package com.dorletro.dvr_assist;

public final class ColorResources {

	/**
	 * The values run from 2131099674 here to 2131099890 for white, a span of 216. The whole range
	 * sits below the lowest value in DimenResources (2131165262), so a color value never equals a
	 * dimension or drawable value from this package.
	 */
	public static final int background = 2131099674;

	/**
	 * Values are not contiguous: bar_green is background + 5, so one identifier cannot be reached
	 * from its neighbour by a fixed step.
	 */
	public static final int bar_green = 2131099679;

	public static final int bar_outline = 2131099680;

	public static final int bar_red = 2131099681;

	public static final int bar_unused = 2131099682;

	public static final int bar_used = 2131099683;

	public static final int bg_press = 2131099684;

	public static final int bg_press_grid = 2131099685;

	public static final int bg_transparent = 2131099686;

	public static final int bg_transparent_gray = 2131099687;

	public static final int blue = 2131099688;

	public static final int btn_text_color = 2131099696;

	public static final int cameraview_controlbar_background = 2131099699;

	public static final int cameraview_controlbar_background_translucent = 2131099700;

	/**
	 * From here through common_google_signin_btn_tint the fields take eleven consecutive values,
	 * 2131099725 to 2131099735. DrawableResources declares a field with this same name but the
	 * value 2131230922, so each reference has to name its class to select one.
	 */
	public static final int common_google_signin_btn_text_dark = 2131099725;

	public static final int common_google_signin_btn_text_dark_default = 2131099726;

	public static final int common_google_signin_btn_text_dark_disabled = 2131099727;

	public static final int common_google_signin_btn_text_dark_focused = 2131099728;

	public static final int common_google_signin_btn_text_dark_pressed = 2131099729;

	public static final int common_google_signin_btn_text_light = 2131099730;

	public static final int common_google_signin_btn_text_light_default = 2131099731;

	public static final int common_google_signin_btn_text_light_disabled = 2131099732;

	public static final int common_google_signin_btn_text_light_focused = 2131099733;

	public static final int common_google_signin_btn_text_light_pressed = 2131099734;

	public static final int common_google_signin_btn_tint = 2131099735;

	/**
	 * gray and grey are separate fields with adjacent values, 2131099757 and 2131099758, so they
	 * are not interchangeable.
	 */
	public static final int gray = 2131099757;

	public static final int grey = 2131099758;

	public static final int grid = 2131099760;

	public static final int light_dark_gray = 2131099764;

	public static final int light_gray = 2131099765;

	public static final int navpage = 2131099845;

	public static final int notification_action_color_filter = 2131099846;

	public static final int notification_icon_bg_color = 2131099847;

	public static final int notification_material_background_media_default_color = 2131099848;

	public static final int photo_color = 2131099849;

	public static final int possible_result_points = 2131099850;

	public static final int primary_text_default_material_dark = 2131099855;

	public static final int process_b = 2131099859;

	public static final int process_stroke = 2131099860;

	public static final int result_view = 2131099861;

	public static final int ripple_material_light = 2131099863;

	public static final int secondary_text_default_material_dark = 2131099864;

	public static final int secondary_text_default_material_light = 2131099865;

	public static final int sigview_background = 2131099868;

	public static final int sigview_line_color = 2131099869;

	public static final int sigview_text_color = 2131099870;

	public static final int skyview_background = 2131099871;

	public static final int skyview_text_color = 2131099872;

	public static final int text_color = 2131099879;

	public static final int text_main = 2131099880;

	public static final int tip_list_color = 2131099881;

	public static final int tip_string_color = 2131099882;

	public static final int transparent = 2131099885;

	public static final int viewfinder_mask = 2131099886;

	public static final int voice_string_color = 2131099887;

	public static final int volume_fill = 2131099888;

	public static final int volume_stroke = 2131099889;

	public static final int white = 2131099890;
}
