/*
 * Mutable data holder for one message shown in a live room: a message code, the sender's nickname
 * and avatar, and the text. Every field has a setter, so a message can be built field by field
 * before it is displayed.
 */
package me.melmedex.mobi.moudle.radio.entity;

/**
 * A message shown in a live room.
 */
public class RadioMsgEntity {
    private String msgCode;
    private String nikeName;
    private String avatar;
    private String content;

    public String getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
