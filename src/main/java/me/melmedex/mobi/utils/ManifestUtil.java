/*
 * Reads the app's version name and its manifest meta-data values through the application context's
 * PackageManager. Each endpoint has a develop and a release key; the combined getters read the
 * DEVELOP_ENVI boolean and pick the matching one, so each such call queries the application info
 * twice. Meta-data is fetched anew on every call and nothing is cached.
 */
package me.melmedex.mobi.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import me.melmedex.mobi.QJApplication;

public class ManifestUtil {
	private static final String TAG = "ManifestUtil";
	/**
	 * Meta-data keys; each getter casts the raw value, so an entry of another type fails with
	 * ClassCastException.
	 */
	private static final String DEVELOP_ENVI = "DEVELOP_ENVI";
	private static final String DEVELOP_URL = "DEVELOP_URL";
	private static final String RELEASE_URL = "RELEASE_URL";
	private static final String DEVELOP_WEB_URL = "DEVELOP_WEB_URL";
	private static final String DEVELOP_PASSPORD_HELP_URL = "DEVELOP_PASSPORD_HELP_URL";
	private static final String RELEASE_PASSPORD_HELP_URL = "RELEASE_PASSPORD_HELP_URL";
	private static final String RELEASE_WEB_URL = "RELEASE_WEB_URL";
	private static final String DEVELOP_PASSPORD_URL = "DEVELOP_PASSPORD_URL";
	private static final String RELEASE_PASSPORD_URL = "RELEASE_PASSPORD_URL";
	/**
	 * Channel key; getChannel turns its value into text, giving "null" when the entry is absent.
	 */
	private static final String CHANNEL_KEY = "UMENG_CHANNEL";

	public static String getVersionName() {
		String packageName = QJApplication.getAppContext().getPackageName();

		PackageInfo pinfo = null;
		try {
			// GET_CONFIGURATIONS is passed, but only versionName is read from the result.
			pinfo = QJApplication.getAppContext().getPackageManager().getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
		} catch (PackageManager.NameNotFoundException e) {
			Log.d("version", "Commons.getVersionName找不到对应的程序包名");
		}
		return pinfo.versionName;
	}

	public static String getChannel() {
		return String.valueOf(getMetaDataValue(CHANNEL_KEY));
	}

	public static Object getMetaDataValue(String key) {
		String packageName = QJApplication.getAppContext().getPackageName();
		ApplicationInfo appi = null;
		try {
			appi = QJApplication.getAppContext().getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			Log.d("ManifestUtil", "Commons.getMetaDataValue找不到对应的程序包名");
		}
		// A manifest without meta-data yields null for every key rather than an error.
		return appi.metaData != null ? appi.metaData.get(key) : null;
	}

	/**
	 * 获取开发环境标记
	 * 
	 * @return
	 */
	public static boolean getDevelopFlag() {
		// The value must be present and boolean for the unboxing to succeed.
		return (Boolean) getMetaDataValue(DEVELOP_ENVI);
	}

	/**
	 * 获取开发环境地址
	 * 
	 * @return
	 */
	public static String getDevelopUrl() {
		return (String) getMetaDataValue(DEVELOP_URL);
	}

	/**
	 * 获取正式环境地址
	 * 
	 * @return
	 */
	public static String getReleaseUrl() {
		return (String) getMetaDataValue(RELEASE_URL);
	}
	public static String getDevelopWebUrl() {
		return (String) getMetaDataValue(DEVELOP_WEB_URL);
	}

	public static String getDevelopPassportHelpWebUrl() {
		return(String) getMetaDataValue(DEVELOP_PASSPORD_HELP_URL);
	}

	public static String getReleaseWebUrl() {
		return (String) getMetaDataValue(RELEASE_WEB_URL);
	}

	public static String getReleasePassportHelpWebUrl() {
		return (String) getMetaDataValue(RELEASE_PASSPORD_HELP_URL);
	}

	public static String getDevelopPassportUrl() {
		return (String) getMetaDataValue(DEVELOP_PASSPORD_URL);
	}

	public static String getReleasePassportUrl() {
		return (String) getMetaDataValue(RELEASE_PASSPORD_URL);
	}
	
	/**
	 * 获取环境地址
	 * 
	 * @return
	 */
	public static String getApiUrl() {
		// e.g. DEVELOP_ENVI true returns the DEVELOP_URL value, false returns the RELEASE_URL
		// value.
		return getDevelopFlag() ? getDevelopUrl() : getReleaseUrl();
	}

	public static String getWebUrl() {
		return getDevelopFlag() ? getDevelopWebUrl() : getReleaseWebUrl();
	}

	public static String getWebHelpUrl() {
		return getDevelopFlag() ? getDevelopPassportHelpWebUrl() : getReleasePassportHelpWebUrl();
	}
	/**
	 * Like the getters above, this picks the develop or release passport address by the same flag.
	 */
	public static String getPassportUrl() {
		return getDevelopFlag() ? getDevelopPassportUrl() : getReleasePassportUrl();
	}
}
