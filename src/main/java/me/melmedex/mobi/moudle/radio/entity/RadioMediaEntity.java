/*
 * Carries one radio media item as ten string fields with plain getters and setters, and lets it
 * pass between Android components as a Parcelable. writeToParcel writes the fields in a fixed
 * order, and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 * The two lists must change together: adding, removing or reordering a field in only one of them
 * shifts every later value into the wrong field. Null fields pass through unchanged, since
 * writeString and readString both carry null.
 */
package me.melmedex.mobi.moudle.radio.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RadioMediaEntity implements Parcelable {
    private String id;
    //直播状态
    private String isLive;
    private String type;
    private String icon;
    private String banner;
    //标题
    private String title;
    //副标题
    private String subTitle;
    //观看人数
    private String viewCnt;
    //播放时间
    private String showTime;
    private String propaganda;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsLive() {
        return isLive;
    }

    public void setIsLive(String isLive) {
        this.isLive = isLive;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getViewCnt() {
        return viewCnt;
    }

    public void setViewCnt(String viewCnt) {
        this.viewCnt = viewCnt;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public String getPropaganda() {
        return propaganda;
    }

    public void setPropaganda(String propaganda) {
        this.propaganda = propaganda;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout, id first and propaganda last, and it must mirror the
        // reads in the Parcel constructor.
        dest.writeString(this.id);
        dest.writeString(this.isLive);
        dest.writeString(this.type);
        dest.writeString(this.icon);
        dest.writeString(this.banner);
        dest.writeString(this.title);
        dest.writeString(this.subTitle);
        dest.writeString(this.viewCnt);
        dest.writeString(this.showTime);
        dest.writeString(this.propaganda);
    }

    /**
     * Leaves every field null until the setters fill it.
     */
    public RadioMediaEntity() {
    }

    /**
     * Reads the ten strings in exactly the order writeToParcel wrote them; outside code reaches it
     * through CREATOR.
     */
    protected RadioMediaEntity(Parcel in) {
        this.id = in.readString();
        this.isLive = in.readString();
        this.type = in.readString();
        this.icon = in.readString();
        this.banner = in.readString();
        this.title = in.readString();
        this.subTitle = in.readString();
        this.viewCnt = in.readString();
        this.showTime = in.readString();
        this.propaganda = in.readString();
    }

    /**
     * The Parcelable contract requires this field; the framework uses it to rebuild single objects
     * and typed arrays when unparcelling.
     */
    public static final Parcelable.Creator<RadioMediaEntity> CREATOR = new Parcelable.Creator<RadioMediaEntity>() {
        @Override
        public RadioMediaEntity createFromParcel(Parcel source) {
            return new RadioMediaEntity(source);
        }

        @Override
        public RadioMediaEntity[] newArray(int size) {
            // Array slots start null, and the caller fills them.
            return new RadioMediaEntity[size];
        }
    };
}
