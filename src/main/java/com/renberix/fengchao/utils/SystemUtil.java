/*
 * Small helpers for phone-number checks, screen width, random ids, installed-app checks and the
 * clipboard.
 */
package com.renberix.fengchao.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.UUID;
import java.util.regex.Pattern;

public class SystemUtil {

    // Mainland mobile numbers: 11 digits, starting 13 to 19.
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobileNO(String mobile) {
        // matches() needs the whole string to fit. For example, 13812345678 passes, 12812345678
        // fails on its second digit, and null or a +86 prefix gives false.
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * A random id without dashes, used as the name part of upload keys.
     */
    public static String getUUID() {
        // Dropping the four dashes leaves 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static boolean checkApkExist(Context context, String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            // If the package is not installed, the lookup throws NameNotFoundException, which
            // gives false.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void copyTxt(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
