// Stand-in for com.baidu.ocr.sdk.model.AccessToken (Baidu OCR SDK; the recognition service can't be had here): the
// token initAccessToken answers with.
package com.baidu.ocr.sdk.model;

public class AccessToken {
    private final String accessToken;

    public AccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
