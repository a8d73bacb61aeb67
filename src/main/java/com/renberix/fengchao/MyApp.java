package com.renberix.fengchao;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.renberix.fengchao.model.LocationInfo;
import com.renberix.fengchao.model.UserInfo;
import com.renberix.fengchao.ui.login.LoginActivity;
import com.renberix.fengchao.utils.PrefUtil;

import java.io.File;

/**
 * The application: holds the signed-in user (saved as JSON under "user_info"), the last location,
 * and the app's own file locations.
 */
public class MyApp extends Application {

    private static MyApp instance;

    private LocationInfo locationInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ToastUtils.init(this);
    }

    public static MyApp getInstance() {
        return instance;
    }

    /**
     * @return the saved user, or null when nobody is signed in
     */
    public UserInfo getUserInfo() {
        String json = PrefUtil.getValueFromSpMap(this, PrefUtil.Key.USER_INFO);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, UserInfo.class);
    }

    /**
     * @return the last location reported by the location service, or null before the first fix
     */
    public LocationInfo getLocationInfo() {
        return locationInfo;
    }

    public void setLocationInfo(LocationInfo locationInfo) {
        this.locationInfo = locationInfo;
    }

    /**
     * Drops the saved session and opens the login screen as a new task, closing every other screen.
     */
    public void loginAgain() {
        PrefUtil.putValueToSpMap(this, PrefUtil.Key.TOKEN, "");
        PrefUtil.putValueToSpMap(this, PrefUtil.Key.USER_INFO, "");
        PrefUtil.putBooleanToSpMap(this, PrefUtil.Key.IS_LOGIN, false);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /** An identity or bank card photo ("front", "back", "bank"). */
    public static File getImgFile(String name) {
        return new File(instance.getFilesDir(), name + ".jpg");
    }

    /** The crop output for a new portrait. */
    public static File getPortraitTmpFile(String name) {
        return new File(instance.getCacheDir(), "portrait_" + name + ".jpg");
    }

    /** The directory voice recordings are written to. */
    public static File getRecordFile() {
        File dir = new File(instance.getFilesDir(), "record");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** The directory for video cover images; the caller creates it. */
    public static File getVideoCoverFile() {
        return new File(instance.getCacheDir(), "video_cover");
    }
}
