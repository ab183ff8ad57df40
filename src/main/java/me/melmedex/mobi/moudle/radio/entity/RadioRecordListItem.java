/*
 * Read-only record of a recorded live show that implements Parcelable so it can be passed between
 * Android components. writeToParcel and the Parcel constructor handle the seven strings in one
 * fixed order, and CREATOR rebuilds objects through that constructor.
 */
package me.melmedex.mobi.moudle.radio.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A recorded live show; files is the address of its recording.
 */
public class RadioRecordListItem implements Parcelable {
    private String roomid;
    private String title;
    private String banner;
    private String avatar;
    private String nickname;
    private String viewCnt;
    private String files;

    public String getRoomid() {
        return roomid;
    }

    public String getTitle() {
        return title;
    }

    public String getBanner() {
        return banner;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getViewCnt() {
        return viewCnt;
    }

    public String getFiles() {
        return files;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor exactly; adding or
        // moving a field means changing both, or values land in the wrong fields.
        dest.writeString(roomid);
        dest.writeString(title);
        dest.writeString(banner);
        dest.writeString(avatar);
        dest.writeString(nickname);
        dest.writeString(viewCnt);
        dest.writeString(files);
    }

    public RadioRecordListItem() {
    }

    /**
     * Reads the strings back in the order writeToParcel wrote them; a null that was written comes
     * back as null.
     */
    protected RadioRecordListItem(Parcel in) {
        roomid = in.readString();
        title = in.readString();
        banner = in.readString();
        avatar = in.readString();
        nickname = in.readString();
        viewCnt = in.readString();
        files = in.readString();
    }

    public static final Creator<RadioRecordListItem> CREATOR = new Creator<RadioRecordListItem>() {
        @Override
        public RadioRecordListItem createFromParcel(Parcel source) {
            return new RadioRecordListItem(source);
        }

        @Override
        public RadioRecordListItem[] newArray(int size) {
            return new RadioRecordListItem[size];
        }
    };
}
