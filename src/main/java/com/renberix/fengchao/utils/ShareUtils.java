/*
 * Shares a web page link with a title, description and thumbnail to WeChat through its open SDK,
 * or to Sina Weibo, QQ or QQ Zone through UMeng. Both share methods do their work on a new
 * background thread because the thumbnail is downloaded from thumbUrl, and if the download or
 * decode fails they use the app's launcher icon instead. Downloaded thumbnails are scaled to 120
 * by 150 pixels and turned into PNG bytes by bmpToByteArray, which also recycles the bitmap it is
 * given. buildTransaction gives each WeChat request a time-based id.
 */
package com.renberix.fengchao.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.renberix.fengchao.R;
import com.hjq.toast.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ShareUtils {

    /**
     * Appends the current time in milliseconds to type, so "webpage" yields "webpage" followed by
     * the millisecond count, and a null type yields the count alone; two calls in the same
     * millisecond get the same id.
     */
    public static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 生成微信网页分享消息（好友会话或朋友圈）
     * @param context
     * @param shareUrl 分享连接
     * @param description 分享描述
     */
    public static void wechatShareWeb(Context context, String appId, String shareUrl, String title, String description,
                                      String thumbUrl, boolean isSession) {
        final IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        // The install check runs on the calling thread before any thread starts; without WeChat
        // the user sees a toast and nothing is sent.
        if (!api.isWXAppInstalled()) {
            //提醒用户没有安装微信
            ToastUtils.show("您还没有安装微信");
            return;
        }
        // The work leaves the calling thread because opening a URL stream on Android's main thread
        // throws NetworkOnMainThreadException.
        new Thread(() -> {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = description;
            Bitmap bmp;
            try (InputStream in = new URL(thumbUrl).openStream()) {
                bmp = BitmapFactory.decodeStream(in);
                // decodeStream returns null instead of throwing for data it cannot decode, so this
                // turns that case into an IOException to reach the fallback.
                if (bmp == null) {
                    throw new IOException("not an image: " + thumbUrl);
                }
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 150, true);
                // The full-size download is freed once the scaled copy exists, and bmpToByteArray
                // then recycles the scaled copy.
                bmp.recycle();
                msg.thumbData = bmpToByteArray(thumbBmp, true);
            } catch (IOException e) {
                // Any IOException, including a malformed or null URL or a thumbnail that is not an
                // image, falls back to the launcher icon as thumbnail.
                e.printStackTrace();
                bmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
                msg.thumbData = bmpToByteArray(bmp, true);
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            // With isSession true the message goes to a chat the user picks; with false it is
            // posted to the Moments timeline.
            if (isSession) {
                req.scene = SendMessageToWX.Req.WXSceneSession; //(分享到好友会话)
            } else {
                req.scene = SendMessageToWX.Req.WXSceneTimeline; //（分享到朋友圈）
            }
            api.sendReq(req);
        }).start();
    }

    public static void umengShareWeb(Activity activity, int type, String shareUrl, String title, String description,
                                     String thumbUrl, UMShareListener umShareListener) {
        new Thread(() -> {
            ShareAction shareAction = new ShareAction(activity);
            // Values other than 0, 1 or 2 match no case and leave the platform unset.
            switch (type) {
                case 0: //新浪微博
                    shareAction.setPlatform(SHARE_MEDIA.SINA);
                    break;
                case 1: //QQ
                    shareAction.setPlatform(SHARE_MEDIA.QQ);
                    break;
                case 2: //QQ空间
                    shareAction.setPlatform(SHARE_MEDIA.QZONE);
                    break;
            }
            Bitmap bmp;
            try (InputStream in = new URL(thumbUrl).openStream()) {
                bmp = BitmapFactory.decodeStream(in);
                if (bmp == null) {
                    throw new IOException("not an image: " + thumbUrl);
                }
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 150, true);
                bmp.recycle();
                UMImage image = new UMImage(activity, bmpToByteArray(thumbBmp, true));
                UMWeb web = new UMWeb(shareUrl);
                web.setTitle(title);//标题
                web.setDescription(description);//描述
                web.setThumb(image);  //缩略图
                shareAction.withMedia(web);
            } catch (IOException e) {
                e.printStackTrace();
                // Builds the same UMWeb as the success path, with the launcher icon as its
                // thumbnail.
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher);
                UMImage image = new UMImage(activity, bmpToByteArray(bmp, true));
                UMWeb web = new UMWeb(shareUrl);
                web.setTitle(title);//标题
                web.setDescription(description);//描述
                web.setThumb(image);  //缩略图
                shareAction.withMedia(web);
            }
            // The caller's listener hears the outcome; without one, this listener logs and toasts it.
            shareAction.setCallback(umShareListener != null ? umShareListener : new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                    Log.e("UMengShare", "onStart");
                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    Log.e("UMengShare", "分享成功");
                    ToastUtils.show("分享成功");
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    Log.e("UMengShare", "分享失败，msg = " + throwable.getMessage());
                    ToastUtils.show("分享失败，msg = " + throwable.getMessage());
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    Log.e("UMengShare", "onCancel");
                }
            });
            // share() runs only after both the media and the callback are set.
            shareAction.share();
        }).start();
    }

    /**
     * PNG is lossless, so the quality value 100 does not change the output. Recycling after
     * compress is possible because the bytes are already in the stream, and with needRecycle true
     * the caller must not use the bitmap again.
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect, and the bytes were already copied
            // into result.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
