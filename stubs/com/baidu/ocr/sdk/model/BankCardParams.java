// Stand-in for com.baidu.ocr.sdk.model.BankCardParams (Baidu OCR SDK; the recognition service can't be had here): the
// image a bank card recognition is asked for.
package com.baidu.ocr.sdk.model;

import java.io.File;

public class BankCardParams {
    private File imageFile;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }
}
