/*
 * Describes one flower entry, with its id, count text, find_id and the giving user's details, and
 * makes it Parcelable so Finds can embed a list of them through CREATOR. writeToParcel and the
 * Parcel constructor handle all nine fields in the same order, from id to is_vip.
 */
package com.renberix.fengchao.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FlowerLog implements Parcelable {

    private int id;
    /**
     * Kept as a String rather than a number, so it is parcelled with writeString and nothing here
     * parses it.
     */
    private String flower_num;
    private int find_id;
    private int user_id;
    private String user_name;
    private String avatar;
    private String ones_sign;
    private int authentication;
    private int is_vip;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFlower_num() {
        return flower_num;
    }

    public void setFlower_num(String flower_num) {
        this.flower_num = flower_num;
    }

    public int getFind_id() {
        return find_id;
    }

    public void setFind_id(int find_id) {
        this.find_id = find_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getOnes_sign() {
        return ones_sign;
    }

    public void setOnes_sign(String ones_sign) {
        this.ones_sign = ones_sign;
    }

    public int getAuthentication() {
        return authentication;
    }

    public void setAuthentication(int authentication) {
        this.authentication = authentication;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order here must match FlowerLog(Parcel), because Finds reads these entries back by position
     * inside its own Parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.flower_num);
        dest.writeInt(this.find_id);
        dest.writeInt(this.user_id);
        dest.writeString(this.user_name);
        dest.writeString(this.avatar);
        dest.writeString(this.ones_sign);
        dest.writeInt(this.authentication);
        dest.writeInt(this.is_vip);
    }

    public FlowerLog() {
    }

    /**
     * Reads back in the writing order. If one field were skipped, every later field, and the rest
     * of the enclosing Finds Parcel, would be read misaligned.
     */
    protected FlowerLog(Parcel in) {
        this.id = in.readInt();
        this.flower_num = in.readString();
        this.find_id = in.readInt();
        this.user_id = in.readInt();
        this.user_name = in.readString();
        this.avatar = in.readString();
        this.ones_sign = in.readString();
        this.authentication = in.readInt();
        this.is_vip = in.readInt();
    }

    /**
     * Finds passes this to createTypedArrayList to rebuild each element of its flower list.
     */
    public static final Creator<FlowerLog> CREATOR = new Creator<FlowerLog>() {
        @Override
        public FlowerLog createFromParcel(Parcel source) {
            return new FlowerLog(source);
        }

        @Override
        public FlowerLog[] newArray(int size) {
            return new FlowerLog[size];
        }
    };
}
