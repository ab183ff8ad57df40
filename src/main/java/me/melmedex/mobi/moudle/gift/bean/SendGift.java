/*
 * The sent-gift counterpart of ReceivedGift: recipient fields replace the sender fields and
 * sentDate replaces recDate, and no field has a setter, so outside this package every value is
 * read-only.
 */
package me.melmedex.mobi.moudle.gift.bean;

public class SendGift {
    String image, isConsultant, message, name, num, price, recAvatar, recId, recNickname, sentDate;

    public String getImage() { return image; }
    public String getIsConsultant() { return isConsultant; }
    public String getMessage() { return message; }
    public String getName() { return name; }
    public String getNum() { return num; }
    public String getPrice() { return price; }
    public String getRecAvatar() { return recAvatar; }
    public String getRecId() { return recId; }
    public String getRecNickname() { return recNickname; }
    public String getSentDate() { return sentDate; }
}
