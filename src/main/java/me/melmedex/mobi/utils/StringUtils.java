/*
 * Static helpers that turn stored profile codes and raw strings into display text: empty checks,
 * the slogan placeholder, emotion and zodiac code lookups, lenient number parsing, timestamp
 * formatting from seconds, a 万 count abbreviation and URL file-name extraction. Several of the
 * parsers catch bad input and return a fixed default instead of throwing.
 */
package me.melmedex.mobi.utils;

import java.util.Date;

import org.rentatra.framework.utils.STextUtils;
import org.rentatra.framework.utils.TimeUtils;

/**
 * 字符工具类 所有的静态方法......
 */
public class StringUtils {

	/**
	 * 判断一个字符是否为空
	 * 
	 * @param str
	 *            字符串
	 * @return true or false
	 */
	public static boolean isEmpty(String str) {

		if (str == null || "".equals(str)) {
			return true;
		}
		return false;
	}
	
	/**
	 * 获取“签名”信息
	 * @param slogan
	 * @return
	 */
	public static String getSlogan(String slogan) {
		String result = STextUtils.getStrWithNoEmpty(slogan);
		if (result.equals("")) {
			// Any input that getStrWithNoEmpty reduces to an empty string shows this fixed
			// placeholder.
			return "这家伙很懒，什么也没留下=。=";
		}
		return result;
	}

	/**
	 * 根据情感状态代号，获取情感状态实际文字信息
	 * @param code
	 * @return
	 */
	public static String getEmotion(String code) {
		// Code 0 is single and 1 not single; every other number shows as not filled in.
		// Integer.valueOf throws NumberFormatException if getNumWithNoEmpty returns non-numeric
		// text.
		int emotion = Integer.valueOf(STextUtils.getNumWithNoEmpty(code));
		switch (emotion) {
		case 0:
			return "单身";
		case 1:
			return "非单身";
		default:
			return "未填写";
		}
	}

	/**
	 * 根据星座代号，获取星座实际文字信息
	 * @param astro
	 * @return
	 */
	public static String getConstellation(String astro) {

		// Codes 1 to 12 map to the twelve signs in order, starting with Aries; any other number
		// shows as not filled in.
		int astroCode = Integer.valueOf(STextUtils.getNumWithNoEmpty(astro));
		switch (astroCode) {
		case 1:
			return "白羊座";
		case 2:
			return "金牛座";
		case 3:
			return "双子座";
		case 4:
			return "巨蟹座";
		case 5:
			return "狮子座";
		case 6:
			return "处女座";
		case 7:
			return "天秤座";
		case 8:
			return "天蝎座";
		case 9:
			return "射手座";
		case 10:
			return "摩羯座";
		case 11:
			return "水瓶座";
		case 12:
			return "双鱼座";
		default:
			return "未填写";
		}
	}

	/**
	 * 获取星座代号，根据实际文字
	 * @param astro
	 * @return
	 */
	public static String getConstellationNum(String astro) {
		// Inverse of getConstellation that accepts the name with or without the trailing 座, e.g.
		// "金牛" or "金牛座" gives "2"; unknown or null input gives an empty string.
		String code = "";
		if ("白羊".equals(astro) || "白羊座".equals(astro)) {
			code = "1";
		} else if ("金牛".equals(astro) || "金牛座".equals(astro)) {
			code = "2";
		} else if ("双子".equals(astro) || "双子座".equals(astro)) {
			code = "3";
		} else if ("巨蟹".equals(astro) || "巨蟹座".equals(astro)) {
			code = "4";
		} else if ("狮子".equals(astro) || "狮子座".equals(astro)) {
			code = "5";
		} else if ("处女".equals(astro) || "处女座".equals(astro)) {
			code = "6";
		} else if ("天秤".equals(astro) || "天秤座".equals(astro)) {
			code = "7";
		} else if ("天蝎".equals(astro) || "天蝎座".equals(astro)) {
			code = "8";
		} else if ("射手".equals(astro) || "射手座".equals(astro)) {
			code = "9";
		} else if ("摩羯".equals(astro) || "摩羯座".equals(astro) ) {
			code = "10";
		} else if ("水瓶".equals(astro) || "水瓶座".equals(astro)) {
			code = "11";
		} else if ("双鱼".equals(astro) || "双鱼座".equals(astro)) {
			code = "12";
		}
		return code;
	}

	/**
	 * 安全的字符串转成int
	 * @param str
	 * @return
	 */
	public static int convertToInt(String str) {
		// -1 is returned for unparsable input such as "abc" or null, so that case looks the same
		// as a real -1.
		int i=-1;
		try {
			i=Integer.parseInt(str);
		}catch (NumberFormatException nfe) {
        }
		return i;
	}
	
	/**
	 * 将String字符串转化为float
	 * @param str
	 * @return
	 */
	public static Float convertToFloat(String str){
		// Input that Float.parseFloat rejects with NumberFormatException yields 0.0.
		Float ft=0.0F;
		try {
			ft=Float.parseFloat(str);
		}catch (NumberFormatException nfe) {
        }
		return ft;
	}
	
	/**
	 * 时间戳转时间
	 * 
	 * @param timestamp
	 * @param format
	 * @return
	 */
	public static String getDate(String timestamp, String format) {
		String date = "";
		try {
			// The timestamp is in seconds, e.g. "1500000000" becomes 1500000000000 ms; any failure
			// falls back to the current time in the same format.
			long millis = Long.parseLong(timestamp) * 1000;
			date = TimeUtils.getStrTimewithFormat(millis, format);
		} catch (Exception e) {
			date = TimeUtils.getStrTimewithFormat(new Date().getTime(), format);
		}
		return date;
	}
	
	/**
	 * 数字转成x万
	 * @param display_cnt
	 * @return
	 */
	public static String getCnt(String display_cnt) {
		float fcnt = 0;
		try {
			fcnt = Float.parseFloat(display_cnt);
		} catch (Exception ee) {
			// Unparsable input returns "0.0", the float default printed as text.
			return "" + fcnt;
		}

		// Above 10000 the value is cut to whole thousands and shown in 万 with one decimal: 12345
		// gives 12 thousands, then 1.2万. Exactly 10000 and below print as an integer with the
		// fraction dropped.
		if (fcnt > 10000) {
			int thousands = (int) (fcnt / 1000f);
			float tenThousands = thousands / 10f;
			return "" + tenThousands + "万";
		}

		return "" + (int) fcnt;

	}
	
	/**
	 * 提取url的文件名
	 * @param url
	 * @return
	 */
	public static String getLastPathSegment(String url) {
		if(url==null || url.length()==0)
			return "";
		String str = "";
		// split drops trailing empty parts, so "a/b/c.jpg" gives "c.jpg" and "a/b/" gives "b"; a
		// string of only slashes gives an empty array, hence the length check.
		String[] ar = url.split("/");
		if (ar.length > 0) {
			str = ar[ar.length - 1];
		}
		
		return str;
	}

}
