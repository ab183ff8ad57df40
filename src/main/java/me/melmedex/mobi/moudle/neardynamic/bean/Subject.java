/*
 * Read-only topic record: eight private Strings with getters and no setters or constructor, so
 * values appear only through reflection or remain null. readCnt, postCnt, fansCnt and isFollowed
 * are text, so callers parse them before counting or testing.
 */
package me.melmedex.mobi.moudle.neardynamic.bean;

/**
 * A topic (#title#) that posts refer to.
 */
public class Subject {
    private String id;
    private String title;
    private String icon;
    private String content;
    private String readCnt;
    private String postCnt;
    private String fansCnt;
    private String isFollowed;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getContent() {
        return content;
    }

    public String getReadCnt() {
        return readCnt;
    }

    public String getPostCnt() {
        return postCnt;
    }

    public String getFansCnt() {
        return fansCnt;
    }

    public String getIsFollowed() {
        return isFollowed;
    }
}
