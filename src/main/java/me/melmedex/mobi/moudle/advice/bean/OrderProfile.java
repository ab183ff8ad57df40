/*
 * Balance and message strings, with the balance parsed to a float on demand.
 */
package me.melmedex.mobi.moudle.advice.bean;

public class OrderProfile {
    String balance, message;

    public String getBalance() { return balance; }
    public String getMessage() { return message; }
    /**
     * Throws on a null or non-numeric balance. For example, "12.5" gives 12.5f.
     */
    public float getBalanceAsFloat() { return Float.parseFloat(balance); }
}
