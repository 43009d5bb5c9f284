/*
 * Maps each menu name to a fixed int resource ID; like the layout constants, these are
 * compile-time constants copied into the classes that use them.
 */
package com.dorletro.dvr_assist;

/**
 * Menu resource IDs.
 */
public final class MenuIds {
	public static final int activity_bond = 2131623936;
	/**
	 * Values rise down the list but jump from 2131623936 to 2131623944, so the numbers are not a
	 * dense index.
	 */
	public static final int camera_preview = 2131623944;
	public static final int car_files = 2131623945;
	public static final int car_files_multiple = 2131623946;
	public static final int car_files_multiple_download = 2131623947;
	public static final int device_menu = 2131623948;
	public static final int driver_score_menu = 2131623949;
	public static final int phone_files = 2131623954;
	public static final int phone_files_mutiple = 2131623955;
	public static final int phone_files_share = 2131623956;
	public static final int photo_activity_local = 2131623957;
	public static final int photo_activity_remote = 2131623958;
	public static final int setting_menu = 2131623959;
	public static final int track_menu = 2131623960;
	public static final int video_activity_local = 2131623961;
	public static final int video_activity_remote = 2131623962;
}
