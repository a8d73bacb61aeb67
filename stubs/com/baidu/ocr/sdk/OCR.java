// Stand-in for com.baidu.ocr.sdk.OCR (Baidu OCR SDK; the recognition service can't be had here): initAccessToken
// answers with a token made on this device, and every recognition answers onError, on the main thread, saying that
// recognition is not available, so the app's own error path runs.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

import java.util.UUID;

public class OCR {
    private static OCR instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        final AccessToken token = new AccessToken("local-" + UUID.randomUUID());
        mainHandler.post(() -> listener.onResult(token));
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        unavailable(listener, "ID card");
    }

    public void recognizeBankCard(BankCardParams params, OnResultListener<BankCardResult> listener) {
        unavailable(listener, "bank card");
    }

    private void unavailable(OnResultListener<?> listener, String what) {
        final OCRError error = new OCRError(what + " recognition is not available");
        mainHandler.post(() -> listener.onError(error));
    }
}
