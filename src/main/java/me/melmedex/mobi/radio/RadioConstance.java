/*
 * Holds the broadcast action names and intent extra keys for the live radio code, all as public
 * string constants. Each action value is the app package, a dot, and the constant's own name, for
 * example me.melmedex.mobi.ACTION_VIDEO_SHOW.
 */
package me.melmedex.mobi.radio;

public class RadioConstance {
	
	/**
	 * Prefix shared by every action below; the extra keys further down do not use it.
	 */
	private static final String PACKAGE = "me.melmedex.mobi";
	
	/**
	 * The six actions ending in _COMPLETE differ only in their suffix, so a receiver has to match
	 * the full string to tell them apart.
	 */
	public static final String ACTION_ROOM_CREATE_COMPLETE               = PACKAGE + ".ACTION_ROOM_CREATE_COMPLETE";
	public static final String ACTION_START_CONTEXT_COMPLETE             = PACKAGE + ".ACTION_START_CONTEXT_COMPLETE";
	public static final String ACTION_SWITCH_CAMERA_COMPLETE             = PACKAGE + ".ACTION_SWITCH_CAMERA_COMPLETE";
	public static final String ACTION_CLOSE_CONTEXT_COMPLETE             = PACKAGE + ".ACTION_CLOSE_CONTEXT_COMPLETE";
	public static final String ACTION_ENABLE_CAMERA_COMPLETE             = PACKAGE + ".ACTION_ENABLE_CAMERA_COMPLETE";
	public static final String ACTION_ENABLE_EXTERNAL_CAPTURE_COMPLETE   = PACKAGE + ".ACTION_ENABLE_EXTERNAL_CAPTURE_COMPLETE";

	/**
	 * Video show and close, endpoint info updates and surface creation each get their own action,
	 * built the same way as the ones above.
	 */
	public static final String ACTION_VIDEO_SHOW                         = PACKAGE + ".ACTION_VIDEO_SHOW";
	public static final String ACTION_VIDEO_CLOSE                        = PACKAGE + ".ACTION_VIDEO_CLOSE";
	public static final String ACTION_ENDPOINT_UPDATE_INFO               = PACKAGE + ".ACTION_ENDPOINT_UPDATE_INFO";
	public static final String ACTION_SURFACE_CREATED					 = PACKAGE + ".ACTION_SURFACE_CREATED";
	/**
	 * 退出房间
	 */
	public static final String ACTION_EXIT_RADIO_ROOM					 = PACKAGE + ".ACTION_EXIT_RADIO_ROOM";
	/**
	 * 加入融云房间成功
	 */
	public static final String ACTION_JOIN_RONG_ROOM_SUCCESS			 = PACKAGE + ".ACTION_JOIN_RONG_ROOM_SUCCESS";
	/**
	 * 是否使用前置摄像头
	 */
	public static final String EXTRA_IS_FRONT                            = "isFront";
	/**
	 * 是否启用
	 */
	public static final String EXTRA_IS_ENABLE                           = "isEnable";
	
	/**
	 * Extra keys are bare names with no package prefix. The sender and the receiver must use
	 * exactly these strings, or the value reads back as absent.
	 */
	public static final String EXTRA_VIDEO_SRC_TYPE                      = "videoSrcType";
	
	/**
	 * The spacing before this value is only alignment; the key itself is just identifier.
	 */
	public static final String EXTRA_IDENTIFIER                      	 = "identifier";
	
	/**
	 * 错误信息，表示ErrorResult
	 */
	public static final String EXTRA_AV_ERROR_RESULT                     = "av_error_result";
}
