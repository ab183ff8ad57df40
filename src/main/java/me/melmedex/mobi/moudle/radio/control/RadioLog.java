/*
 * Routes debug, error, info, verbose and warning messages to the Android log under one shared tag,
 * prefixing each message with the caller's tag and an arrow.
 */
package me.melmedex.mobi.moudle.radio.control;

import android.util.Log;

public class RadioLog {
	static String TAG = "RadioLog";

	public static void d(String tag, String msg) {
		Log.d(TAG, tag + "->" + msg);
	}

	public static void e(String tag, String msg) {
		Log.e(TAG, tag + "->" + msg);
	}

	public static void i(String tag, String msg) {
		Log.i(TAG, tag + "->" + msg);
	}

	public static void v(String tag, String msg) {
		Log.v(TAG, tag + "->" + msg);
	}

	public static void w(String tag, String msg) {
		Log.w(TAG, tag + "->" + msg);
	}

}
