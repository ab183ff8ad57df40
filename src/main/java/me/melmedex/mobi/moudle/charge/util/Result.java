/*
 * Splits the answer on semicolons and keeps only the resultStatus part, with braces removed. For
 * example, "resultStatus={9000};memo={}" gives "9000". A null answer, or one with no such part,
 * leaves resultStatus null.
 */
package me.melmedex.mobi.moudle.charge.util;

/**
 * An Alipay payment answer, "resultStatus={9000};memo={...};result={...}": 9000 paid, 8000
 * pending, anything else failed.
 */
public class Result {

    public String resultStatus;

    public Result(String raw) {
        if (raw == null) {
            return;
        }
        for (String part : raw.split(";")) {
            if (part.startsWith("resultStatus=")) {
                resultStatus = part.substring("resultStatus=".length()).replace("{", "").replace("}", "");
            }
        }
    }
}
