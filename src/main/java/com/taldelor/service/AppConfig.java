package com.taldelor.service;

import com.taldelor.set.Globals;

/** Who connects to the voice service: the app, its platform and the device. */
class AppConfig {
	static String appKey = "YOUR_TALDELOR_APP_KEY";
	static String platform = "android";
	static String packageName = Globals.context() == null ? "" : Globals.context().getPackageName();
	static String mobileId = android.os.Build.MODEL;
}
