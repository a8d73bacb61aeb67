// Stand-in for com.baidu.ocr.sdk.exception.OCRError (Baidu OCR SDK; the recognition service can't be had here): why a
// request failed.
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {

    public OCRError(String message) {
        super(message);
    }
}
