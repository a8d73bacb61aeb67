// Stand-in for com.baidu.ocr.sdk.model.IDCardResult (Baidu OCR SDK; the recognition service can't be had here): the
// fields an ID card recognition gives; null where a field was not read.
package com.baidu.ocr.sdk.model;

public class IDCardResult {
    private String idNumber;
    private String name;
    private String signDate;
    private String expiryDate;

    public String getIdNumber() {
        return idNumber;
    }

    public String getName() {
        return name;
    }

    public String getSignDate() {
        return signDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    @Override
    public String toString() {
        return "IDCardResult{idNumber=" + idNumber + ", name=" + name + ", signDate=" + signDate
                + ", expiryDate=" + expiryDate + "}";
    }
}
