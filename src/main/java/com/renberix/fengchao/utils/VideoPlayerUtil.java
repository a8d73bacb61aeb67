/*
 * Sizes a video container and its preview image to the video's aspect ratio within a 250 by 240 dp
 * box. It then makes the container open a fullscreen player when tapped.
 */
package com.renberix.fengchao.utils;

import android.content.Context;
import android.util.Log;
import android.widget.RelativeLayout;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;
import cn.jzvd.JzvdStd;

import com.renberix.fengchao.model.Finds;
import com.renberix.fengchao.view.MyJzvd;

public class VideoPlayerUtil {
    public static final String TAG = "VideoPlayerUtil";

    public static void videoPlayer(Context mContext, RelativeLayout rlVideo, ShapedImageView ivPreview, Finds finds) {
        int videoWidth = finds.getVideo_width();
        int videoHeight = finds.getVideo_length();
        int curWidth = DisplayUtil.dip2px(mContext, 250);
        int curHeight = DisplayUtil.dip2px(mContext, 240);
        // 按视频宽高比缩放显示区域
        if (videoWidth > videoHeight) {
            curHeight = curWidth * videoHeight / videoWidth;
        } else if (videoHeight > 0) {
            // Portrait or square keeps the height. Multiplying before dividing stops integer
            // division from rounding the ratio down to 0. A video with no size keeps the default.
            curWidth = curHeight * videoWidth / videoHeight;
        }
        Log.e(TAG, "curWidth = " + curWidth + ",curHeight = " + curHeight);
        RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) rlVideo.getLayoutParams();
        rlParams.width = curWidth;
        rlParams.height = curHeight;
        rlVideo.setLayoutParams(rlParams);
        // The preview gets the same size as the container, so it covers the whole video area.
        RelativeLayout.LayoutParams rcParams = (RelativeLayout.LayoutParams) ivPreview.getLayoutParams();
        rcParams.width = curWidth;
        rcParams.height = curHeight;
        ivPreview.setLayoutParams(rcParams);
        // A tap passes the first entry of finds.getImage_url() to MyJzvd.startFullscreenDirectly,
        // with JzvdStd as the player class.
        rlVideo.setOnClickListener(v -> {
            new MyJzvd(mContext);
            MyJzvd.startFullscreenDirectly(mContext, JzvdStd.class, finds.getImage_url()[0], "");
        });
    }
}
