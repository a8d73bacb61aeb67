// Stand-in for com.baidu.ocr.sdk.model.BankCardResult (Baidu OCR SDK; the recognition service can't be had here): the
// number, bank and type a bank card recognition gives.
package com.baidu.ocr.sdk.model;

public class BankCardResult {

    /** The app reads the ordinal: 0 not recognised, 1 debit, 2 credit. */
    public enum BankCardType {
        Unknown,
        Debit,
        Credit
    }

    private String bankCardNumber;
    private String bankName;
    private BankCardType bankCardType = BankCardType.Unknown;

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public BankCardType getBankCardType() {
        return bankCardType;
    }
}
