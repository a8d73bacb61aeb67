/*
 * Holds a boolean is_first and a message String and makes them Parcelable. The protected Parcel
 * constructor and writeToParcel handle the flag first and the message second, and CREATOR builds
 * instances from a Parcel.
 */
package com.renberix.fengchao.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SendFlowerResult implements Parcelable {

    private boolean is_first;
    private String msg;

    /**
     * No public constructor is declared; this one rebuilds an instance from a Parcel.
     */
    protected SendFlowerResult(Parcel in) {
        is_first = in.readByte() != 0;
        msg = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is stored as a byte, 1 for true and 0 for false, and the constructor reads any
        // non-zero byte as true.
        dest.writeByte((byte) (is_first ? 1 : 0));
        dest.writeString(msg);
    }

    public boolean isIs_first() {
        return is_first;
    }

    public void setIs_first(boolean is_first) {
        this.is_first = is_first;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SendFlowerResult> CREATOR = new Creator<SendFlowerResult>() {
        @Override
        public SendFlowerResult createFromParcel(Parcel in) {
            return new SendFlowerResult(in);
        }

        @Override
        public SendFlowerResult[] newArray(int size) {
            return new SendFlowerResult[size];
        }
    };

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
