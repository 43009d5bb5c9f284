/*
 * Holds forty-five int constants used as dimension identifiers, read directly as static fields
 * with no methods or shared state. Like the color and drawable classes, every value is a
 * compile-time constant that is inlined into its callers. The values rise strictly in the
 * alphabetical order of the names, from 2131165262 to 2131165485.
 */
package com.dorletro.dvr_assist;

public final class DimenResources {

	/**
	 * This range sits above every color value (highest 2131099890) and below every drawable value
	 * (lowest 2131230812), so the three classes never share a value.
	 */
	public static final int activity_horizontal_margin = 2131165262;

	public static final int activity_vertical_margin = 2131165263;

	public static final int app_icon_size = 2131165265;

	public static final int button_bar_height = 2131165266;

	public static final int car_file_more_option_height = 2131165267;

	public static final int car_file_more_option_width = 2131165268;

	public static final int chooselist_item_height = 2131165272;

	public static final int clingPunchThroughGraphicCenterRadius = 2131165273;

	public static final int compat_button_inset_horizontal_material = 2131165274;

	public static final int compat_button_inset_vertical_material = 2131165275;

	public static final int compat_button_padding_horizontal_material = 2131165276;

	public static final int compat_button_padding_vertical_material = 2131165277;

	public static final int compat_control_corner_material = 2131165278;

	public static final int compat_notification_large_icon_max_height = 2131165279;

	public static final int compat_notification_large_icon_max_width = 2131165280;

	public static final int image_thumb_grid_height = 2131165339;

	public static final int list_thumb_height = 2131165346;

	/**
	 * margin15 sorts before margin2 because the names are compared character by character and '1'
	 * precedes '2'. That is why margin15 holds the smaller value, 2131165347 against 2131165348.
	 */
	public static final int margin15 = 2131165347;

	public static final int margin2 = 2131165348;

	/**
	 * The fifteen notification_ fields form an unbroken run, 2131165455 through 2131165469, after
	 * a jump of 107 from margin2. reveal_radius then skips one value, landing on 2131165471.
	 */
	public static final int notification_action_icon_size = 2131165455;

	public static final int notification_action_text_size = 2131165456;

	public static final int notification_big_circle_margin = 2131165457;

	public static final int notification_content_margin_start = 2131165458;

	public static final int notification_large_icon_height = 2131165459;

	public static final int notification_large_icon_width = 2131165460;

	public static final int notification_main_column_padding_top = 2131165461;

	public static final int notification_media_narrow_margin = 2131165462;

	public static final int notification_right_icon_size = 2131165463;

	public static final int notification_right_side_padding_top = 2131165464;

	public static final int notification_small_icon_background_padding = 2131165465;

	public static final int notification_small_icon_size_as_large = 2131165466;

	public static final int notification_subtext_size = 2131165467;

	public static final int notification_top_pad = 2131165468;

	public static final int notification_top_pad_large_text = 2131165469;

	public static final int reveal_radius = 2131165471;

	public static final int subtitle_corner_radius = 2131165474;

	public static final int subtitle_outline_width = 2131165475;

	public static final int subtitle_shadow_offset = 2131165476;

	public static final int subtitle_shadow_radius = 2131165477;

	public static final int tab_heigh = 2131165478;

	public static final int text_big = 2131165479;

	public static final int text_height = 2131165480;

	public static final int text_huge = 2131165481;

	public static final int text_small = 2131165484;

	public static final int title_size = 2131165485;
}
