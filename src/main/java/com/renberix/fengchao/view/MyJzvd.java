/*
 * Video player built on JzvdStd that switches to portrait orientation in fullscreen and drops its
 * own touch handling.
 */
package com.renberix.fengchao.view;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.MotionEvent;
import android.view.View;

import cn.jzvd.JzvdStd;

public class MyJzvd extends JzvdStd {

    public MyJzvd(Context context) {
        super(context);
        FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
    //触摸屏幕事件
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false without calling super skips JzvdStd's touch handling on the player.
        return false;
    }
}
