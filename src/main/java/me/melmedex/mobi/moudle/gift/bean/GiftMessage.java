/*
 * Wraps a single message string, read-only outside its package.
 */
package me.melmedex.mobi.moudle.gift.bean;

public class GiftMessage {
    String message;

    public String getMessage() { return message; }
}
