// Stand-in for com.baidu.ocr.sdk.OnResultListener (Baidu OCR SDK; the recognition service can't be had here): the
// answer to an OCR request.
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

public interface OnResultListener<T> {
    void onResult(T result);

    void onError(OCRError error);
}
