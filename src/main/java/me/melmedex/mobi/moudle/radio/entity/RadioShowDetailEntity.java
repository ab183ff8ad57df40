/*
 * Read-only data holder for a radio show: group id, type, media url, icon and banner, titles,
 * description, view and comment counts, broadcaster and the gifts it received. Counts are strings,
 * and getGifts returns the stored list itself, which may be null.
 */
package me.melmedex.mobi.moudle.radio.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A radio show with its gifts.
 */
public class RadioShowDetailEntity {
    private String groupId;
    private String type;
    private String url;
    private String icon;
    private String banner;
    private String title;
    private String subTitle;
    private String descr;
    private String viewCnt;
    private String cmtCnt;
    private String broadcaster;
    private List<GiftsEntity> gifts;

    public String getGroupId() {
        return groupId;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getIcon() {
        return icon;
    }

    public String getBanner() {
        return banner;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getDescr() {
        return descr;
    }

    public String getViewCnt() {
        return viewCnt;
    }

    public String getCmtCnt() {
        return cmtCnt;
    }

    public String getBroadcaster() {
        return broadcaster;
    }

    public List<GiftsEntity> getGifts() {
        return gifts;
    }

    /**
     * GiftsEntity is Serializable but the outer class is not, so gift entries can be serialized on
     * their own while the whole show object cannot.
     */
    public static class GiftsEntity implements Serializable {
        private String name;
        private String icon;
        private String num;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getNum() {
            return num;
        }
    }
}
