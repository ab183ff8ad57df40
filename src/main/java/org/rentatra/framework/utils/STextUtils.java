package org.rentatra.framework.utils;

import java.util.regex.Pattern;

/**
 * Text helpers for values that may be missing.
 */
public class STextUtils {
    private static final String[] ASTROS = {"白羊", "金牛", "双子", "巨蟹", "狮子", "处女", "天秤",
            "天蝎", "射手", "摩羯", "水瓶", "双鱼"};

    /**
     * The value as text, "" for null.
     */
    public static String getStrWithNoEmpty(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * The value as text, "0" for null or empty text.
     */
    public static String getNumWithNoEmpty(Object value) {
        String text = getStrWithNoEmpty(value).trim();
        return text.length() == 0 ? "0" : text;
    }

    /**
     * The digits of the text, e.g. "您有3条消息" gives "3".
     */
    public static String getNumbers(String text) {
        return text.replaceAll("[^0-9]", "");
    }

    /**
     * The number of a sign name, with or without 座: 白羊 is 1, ..., 双鱼 is 12; 0 when unknown.
     */
    public static int getAstoreToNum(String astro) {
        for (int i = 0; i < ASTROS.length; i++) {
            if (astro != null && astro.startsWith(ASTROS[i])) {
                return i + 1;
            }
        }
        return 0;
    }

    public static boolean checkPhone(String phone) {
        return phone != null && Pattern.matches("1\\d{10}", phone);
    }

    public static boolean checkEmail(String email) {
        return email != null && Pattern.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+", email);
    }
}
