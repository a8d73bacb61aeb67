// Stand-in for com.hjq.toast.ToastUtils (hjq Toast; not served by any registry here): shows a short Android Toast, on
// the main thread, from any thread; the Application's onCreate hands it the context with init().
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {
    private static Application application;

    private ToastUtils() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static void show(CharSequence text) {
        final Application app = application;
        if (app == null) {
            throw new IllegalStateException("ToastUtils.init(Application) has not been called");
        }
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(app, text, Toast.LENGTH_SHORT).show());
    }
}
