/*
 * Carries a bank card's number, type name and balance, all as Strings, and makes them Parcelable.
 * writeToParcel and the Parcel constructor process the three fields in the same order: card
 * number, type name, then balance. CREATOR rebuilds an instance from that sequence.
 */
package com.renberix.fengchao.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MyBankCard implements Parcelable {

    private String bank_card_no;
    private String bank_card_type_name;
    /**
     * The balance is held as text, so this class does no numeric conversion, rounding or
     * arithmetic on it.
     */
    private String balance;

    public String getBank_card_no() {
        return bank_card_no;
    }

    public void setBank_card_no(String bank_card_no) {
        this.bank_card_no = bank_card_no;
    }

    public String getBank_card_type_name() {
        return bank_card_type_name;
    }

    public void setBank_card_type_name(String bank_card_type_name) {
        this.bank_card_type_name = bank_card_type_name;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bank_card_no);
        dest.writeString(this.bank_card_type_name);
        dest.writeString(this.balance);
    }

    public MyBankCard() {
    }

    /**
     * Reads the three Strings back in the order they were written. Swapping two reads would
     * silently swap those values, since all three have the same type.
     */
    protected MyBankCard(Parcel in) {
        this.bank_card_no = in.readString();
        this.bank_card_type_name = in.readString();
        this.balance = in.readString();
    }

    public static final Creator<MyBankCard> CREATOR = new Creator<MyBankCard>() {
        @Override
        public MyBankCard createFromParcel(Parcel source) {
            return new MyBankCard(source);
        }

        @Override
        public MyBankCard[] newArray(int size) {
            return new MyBankCard[size];
        }
    };
}
