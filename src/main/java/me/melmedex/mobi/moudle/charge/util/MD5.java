package me.melmedex.mobi.moudle.charge.util;

import java.security.MessageDigest;

/**
 * MD5 as lower-case hex, for the payment and media signatures and Utils.Md5String.
 */
public class MD5 {

    public static String getMessageDigest(byte[] buffer) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(buffer)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
