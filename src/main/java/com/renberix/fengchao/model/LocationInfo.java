/*
 * Stores a place's coordinates and names, with a getter and setter for each of the eight fields,
 * so a location fix or a picker can fill one in part by part. It moves between screens as a
 * Parcel.
 */
package com.renberix.fengchao.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place: the device's last fix (MyApp.getLocationInfo) or a point picked for a post. A place
 * made from a name alone (LocationInfo(String)) is a list row such as "不显示位置" or the city.
 * Also kept as JSON in the pref "history_location".
 */
public class LocationInfo implements Parcelable {

    /**
     * Doubles default to 0.0, so a name-only place reports latitude 0 and longitude 0; these
     * values do not by themselves mean a real fix.
     */
    private double latitude;
    private double longitude;
    private String provinceName;
    private String cityName;
    private String cityCode;
    private String areaName;
    private String address;
    private String addressName;

    public LocationInfo() {
    }

    /**
     * Only addressName is set; every other string stays null.
     */
    public LocationInfo(String addressName) {
        this.addressName = addressName;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes two doubles, then six strings. The Parcel constructor reads them back in this exact
     * order, so a new field must go into both at the same position. Null strings survive, since
     * writeString accepts null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeString(this.provinceName);
        dest.writeString(this.cityName);
        dest.writeString(this.cityCode);
        dest.writeString(this.areaName);
        dest.writeString(this.address);
        dest.writeString(this.addressName);
    }

    protected LocationInfo(Parcel in) {
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.provinceName = in.readString();
        this.cityName = in.readString();
        this.cityCode = in.readString();
        this.areaName = in.readString();
        this.address = in.readString();
        this.addressName = in.readString();
    }

    /**
     * Android uses this public static CREATOR to rebuild a LocationInfo passed in an Intent or
     * Bundle.
     */
    public static final Creator<LocationInfo> CREATOR = new Creator<LocationInfo>() {
        @Override
        public LocationInfo createFromParcel(Parcel source) {
            return new LocationInfo(source);
        }

        @Override
        public LocationInfo[] newArray(int size) {
            return new LocationInfo[size];
        }
    };
}
