/*
 * Name and price strings with getters and setters. AliPayHelper sends the name as both subject and
 * body, and sends the price unchanged as total_fee.
 */
package me.melmedex.mobi.moudle.charge.adapter;

import java.io.Serializable;

/**
 * A product to buy; price in yuan.
 */
public class QjProduct implements Serializable {

    private String name, price;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
}
