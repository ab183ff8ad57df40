/*
 * Holds one call tag category (key, label, small and large icon names) and lets Android carry it
 * in a Parcel. writeToParcel and the Parcel constructor must handle the four strings in the same
 * order. CREATOR is what the platform calls to rebuild an instance.
 */
package me.melmedex.mobi.moudle.advice.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CallTagEntity implements Parcelable{

    private String tag_catg_key;
    private String tag_catg_label;
    private String tag_icon;
    private String tag_large_icon;

    public String getTag_catg_key() {
        return tag_catg_key;
    }

    public void setTag_catg_key(String tag_catg_key) {
        this.tag_catg_key = tag_catg_key;
    }

    public String getTag_catg_label() {
        return tag_catg_label;
    }

    public void setTag_catg_label(String tag_catg_label) {
        this.tag_catg_label = tag_catg_label;
    }

    public String getTag_icon() {
        return tag_icon;
    }

    public void setTag_icon(String tag_icon) {
        this.tag_icon = tag_icon;
    }

    public String getTag_large_icon() {
        return tag_large_icon;
    }

    public void setTag_large_icon(String tag_large_icon) {
        this.tag_large_icon = tag_large_icon;
    }

    @Override
    public int describeContents() {
        // Zero, because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is key, label, icon, large icon. The Parcel constructor reads them back
        // in exactly this order, so adding or reordering a field means changing both methods.
        dest.writeString(this.tag_catg_key);
        dest.writeString(this.tag_catg_label);
        dest.writeString(this.tag_icon);
        dest.writeString(this.tag_large_icon);
    }

    public CallTagEntity() {
    }

    /**
     * Called by CREATOR.createFromParcel. A field written as null reads back as null.
     */
    protected CallTagEntity(Parcel in) {
        this.tag_catg_key = in.readString();
        this.tag_catg_label = in.readString();
        this.tag_icon = in.readString();
        this.tag_large_icon = in.readString();
    }

    public static final Parcelable.Creator<CallTagEntity> CREATOR = new Parcelable.Creator<CallTagEntity>() {
        @Override
        public CallTagEntity createFromParcel(Parcel source) {
            return new CallTagEntity(source);
        }

        @Override
        public CallTagEntity[] newArray(int size) {
            return new CallTagEntity[size];
        }
    };
}
