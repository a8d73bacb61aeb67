// Stand-in for com.umeng.socialize.media.UMImage (Umeng share SDK; the share service can't be had here): a thumbnail
// given as encoded image bytes.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final byte[] data;

    public UMImage(Context context, byte[] data) {
        this.data = data;
    }
}
