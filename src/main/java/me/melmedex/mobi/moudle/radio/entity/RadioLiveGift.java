/*
 * Serves two roles: a catalogue gift with id, image, price and the canContinuous flag, and a sent
 * gift that adds a count, a message and the sender. Only the display fields have setters, so a
 * received gift is built by setting name, image, count, content and sender on a new object; id,
 * price and canContinuous cannot be set through this class.
 */
package me.melmedex.mobi.moudle.radio.entity;

/**
 * A gift that can be sent in a live room, or one sent there with its sender.
 */
public class RadioLiveGift {
    private String id;
    private String name;
    private String image;
    private String price;
    private String canContinuous;
    /**
     * The only numeric field; an int that stays 0 until setCount is called.
     */
    private int count;
    private String content;
    private String senderName;
    private String senderAvartar;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrice() {
        return price;
    }

    public String getCanContinuous() {
        return canContinuous;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderAvartar() {
        return senderAvartar;
    }

    public void setSenderAvartar(String senderAvartar) {
        this.senderAvartar = senderAvartar;
    }
}
