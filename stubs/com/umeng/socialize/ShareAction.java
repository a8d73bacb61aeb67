// Stand-in for com.umeng.socialize.ShareAction (Umeng share SDK; the share service can't be had here): collects the
// platform, the page and the callback; share() tells the callback, on the main thread, that sharing to the platform
// is not available, since no share service can be reached from this build.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        final UMShareListener listener = callback;
        final SHARE_MEDIA target = platform;
        if (listener == null) {
            return;
        }
        String name = target == null ? "no platform" : target.name();
        final Throwable error = new UnsupportedOperationException("sharing to " + name + " is not available");
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(target, error));
    }
}
