/*
 * One gift with its prices as text; num is the only field with a setter, so only the count can
 * change on an instance.
 */
package me.melmedex.mobi.moudle.gift.bean;

public class Gift {
    String balancePrice, id, image, name, num, price;

    public String getBalancePrice() { return balancePrice; }
    public String getId() { return id; }
    public String getImage() { return image; }
    public String getName() { return name; }
    public String getNum() { return num; }
    public void setNum(String num) { this.num = num; }
    public String getPrice() { return price; }
}
