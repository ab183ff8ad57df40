/*
 * Read-only data holder for starting a live broadcast: the isHost flag, a url, the previous title,
 * banner and catgId, the categories to choose from, and share texts. Every value is returned
 * exactly as stored and flags are strings. getCatgs returns the stored list itself, which may be
 * null.
 */
package me.melmedex.mobi.moudle.radio.entity;

import java.util.List;

/**
 * The last live settings of a host and the live categories to pick from.
 */
public class RadioLiveCreateInfo {
    private String isHost;
    private String url;
    private String title;
    private String banner;
    private String catgId;
    private List<RadioLiveCatg> catgs;
    private String shareUrl;
    private String shareTitle;
    private String shareContent;

    public String getIsHost() {
        return isHost;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getBanner() {
        return banner;
    }

    public String getCatgId() {
        return catgId;
    }

    public List<RadioLiveCatg> getCatgs() {
        return catgs;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    /**
     * One category to choose from: an id string and a display name.
     */
    public static class RadioLiveCatg {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
