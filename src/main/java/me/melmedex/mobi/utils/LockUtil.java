/*
 * Stores and reads a gesture password and its on/off flag through the SharePrefenceUitl store,
 * under two fixed keys.
 */
package me.melmedex.mobi.utils;

import android.content.Context;
import android.text.TextUtils;

public class LockUtil {

	/**
	 * 获取手势密码
	 * 
	 * @param context
	 * @return
	 */
	public static String getPwd(Context context) {
		// If the store returns null, String.valueOf yields the text "null", not a null reference.
		return String.valueOf(SharePrefenceUitl.getInstance(context).get("GesturePassword"));
	}

	/**
	 * 保存手势密码是否开启的状态
	 * 
	 * @param context
	 * @param open
	 */
	public static void setPwdStatus(Context context, boolean open) {
		SharePrefenceUitl.getInstance(context).save("isGesturePasswordOn", open);
	}

	/**
	 * 获取手势密码是否被开启
	 * 
	 * @param context
	 * @return
	 */
	public static boolean getPwdStatus(Context context) {
		String isPwdOn = String.valueOf(SharePrefenceUitl.getInstance(context).get("isGesturePasswordOn"));
		boolean flag;
		if (TextUtils.isEmpty(isPwdOn)) {
			flag = false;
		} else {
			try {
				// Boolean.valueOf gives true only for "true" ignoring case; "null" or any other
				// text gives false.
				flag = Boolean.valueOf(isPwdOn);
			} catch (Exception e) {
				flag = false;
			}
		}
		return flag;
	}

	/**
	 * 将手势密码保存到磁盘
	 * 
	 * @param context
	 * @param pwd
	 */
	public static void setPwdToDisk(Context context, String pwd) {
		SharePrefenceUitl.getInstance(context).save("GesturePassword", pwd);
	}

}
