package me.melmedex.mobi.moudle.userdetail.bean;

/**
 * A gift a user received; recDate is in seconds.
 */
public class UserGift {
    private String name;
    private String image;
    private String num;
    private String price;
    private String message;
    private String senderNickname;
    private String senderAvatar;
    private String recDate;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getNum() {
        return num;
    }

    public String getPrice() {
        return price;
    }

    public String getMessage() {
        return message;
    }

    public String getSenderNickname() {
        return senderNickname;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }

    public String getRecDate() {
        return recDate;
    }
}
