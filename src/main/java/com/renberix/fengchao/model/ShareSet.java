/*
 * Four strings with getters only, filled by deserialization or from a Parcel. writeToParcel and
 * the Parcel constructor keep the same order: title, content, link, img.
 */
package com.renberix.fengchao.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a share of a post or a user space sends: a link with its title, text and thumbnail. It is
 * parceled inside Finds.
 */
public class ShareSet implements Parcelable {

    private String title;
    private String content;
    private String link;
    private String img;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLink() {
        return link;
    }

    public String getImg() {
        return img;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any of the strings may be null; writeString and readString carry null through unchanged.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.link);
        dest.writeString(this.img);
    }

    public ShareSet() {
    }

    protected ShareSet(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
        this.link = in.readString();
        this.img = in.readString();
    }

    /**
     * Required by Android under this exact name, so a Finds that embeds a ShareSet can be rebuilt
     * from its Parcel.
     */
    public static final Creator<ShareSet> CREATOR = new Creator<ShareSet>() {
        @Override
        public ShareSet createFromParcel(Parcel source) {
            return new ShareSet(source);
        }

        @Override
        public ShareSet[] newArray(int size) {
            return new ShareSet[size];
        }
    };
}
