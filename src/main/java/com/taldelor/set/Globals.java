package com.taldelor.set;

import android.content.Context;
import android.util.Log;

import me.melmedex.mobi.QJApplication;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.utils.QJAccountUtil;

/**
 * Settings of the Taldelor SDK inside the app: its server is the app's backend, its context the
 * application's, and it signs in with the token the app's login got.
 */
public class Globals {

	public static Context context() {
		return QJApplication.getAppContext();
	}

	public static String server() {
		return SystemConfig.BASEURL;
	}

	public static String token() {
		return QJAccountUtil.getAccessToken(context());
	}

	public static void logError(Object from, String msg) {
		Log.e(from.getClass().getSimpleName(), msg);
	}
}
