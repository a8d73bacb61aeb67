/*
 * Holds an int level, four Strings (price, date, original_price and flower_bi) and an isSelected
 * flag, and makes them Parcelable. writeToParcel and the Parcel constructor handle the six fields
 * in the same order, ending with the flag written as a byte. CREATOR rebuilds an instance from
 * that sequence.
 */
package com.renberix.fengchao.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VipData implements Parcelable {

    private int level;
    /**
     * Prices are kept as text, so no numeric parsing or comparison happens in this class.
     */
    private String price;
    private String date;
    private String original_price;
    private String flower_bi;
    /**
     * The flag is parcelled along with the data fields, so an entry marked selected stays selected
     * after being rebuilt from a Parcel.
     */
    private boolean isSelected;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public String getFlower_bi() {
        return flower_bi;
    }

    public void setFlower_bi(String flower_bi) {
        this.flower_bi = flower_bi;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.level);
        dest.writeString(this.price);
        dest.writeString(this.date);
        dest.writeString(this.original_price);
        dest.writeString(this.flower_bi);
        // Written as a byte, 1 for true and 0 for false; the constructor reads any non-zero byte
        // as true.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    public VipData() {
    }

    /**
     * Reads in the writing order: the int level first, then the four Strings, then the flag byte.
     */
    protected VipData(Parcel in) {
        this.level = in.readInt();
        this.price = in.readString();
        this.date = in.readString();
        this.original_price = in.readString();
        this.flower_bi = in.readString();
        this.isSelected = in.readByte() != 0;
    }

    /**
     * Uses the qualified Parcelable.Creator name; it is the same interface as the plain Creator
     * used by the other models here.
     */
    public static final Parcelable.Creator<VipData> CREATOR = new Parcelable.Creator<VipData>() {
        @Override
        public VipData createFromParcel(Parcel source) {
            return new VipData(source);
        }

        @Override
        public VipData[] newArray(int size) {
            return new VipData[size];
        }
    };
}
