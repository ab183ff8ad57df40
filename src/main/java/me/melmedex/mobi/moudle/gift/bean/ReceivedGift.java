/*
 * Describes one received gift: what it is, how many, at what price, and who sent it and when. The
 * gift fields image, message, name, num and price have setters, so they can be changed on an
 * existing record; the sender fields, isConsultant and recDate can only be read.
 */
package me.melmedex.mobi.moudle.gift.bean;

public class ReceivedGift {
    String image, isConsultant, message, name, num, price, recDate, senderAvatar, senderId,
            senderNickname;

    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getIsConsultant() { return isConsultant; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getNum() { return num; }
    public void setNum(String num) { this.num = num; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getRecDate() { return recDate; }
    public String getSenderAvatar() { return senderAvatar; }
    public String getSenderId() { return senderId; }
    public String getSenderNickname() { return senderNickname; }
}
