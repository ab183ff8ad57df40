package com.taldelor.api.utils;

public class TimeUtil {

	/** The current time in milliseconds. */
	public static long getCurrentTime() {
		return System.currentTimeMillis();
	}
}
