package com.renberix.fengchao;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renberix.fengchao.utils.PermissionsUtil;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host for the README's start command (not a test): starts the stand-in server, then the app under
 * Robolectric through the manifest's launcher intent, prints what the screen shows, and takes simple commands
 * from standard input: show, tap ID|TEXT, type ID TEXT, back, quit. The user allows the permissions the app asks
 * for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp") // a tall screen, as the host can't scroll
public class AppHost {

    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer(Integer.getInteger("port", 8123), System.out);
        server.start();
        String url = "http://127.0.0.1:" + server.port();
        System.setProperty("fengchao.baseUrl", url + "/");
        System.setProperty("fengchao.uploadUrl", url);
        int failures = JUnitCore.runClasses(AppHost.class).getFailureCount();
        server.stop();
        System.exit(failures);
    }

    private final Deque<Activity> stack = new ArrayDeque<>();
    private final Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The device's part: the user allows the permissions the app asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionsUtil.PERMISSIONS);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        open(launch);
        show();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+", 3);
            if (w[0].equals("quit")) break;
            if (w[0].equals("tap") && w.length > 1) {
                View v = find(w.length > 2 ? w[1] + " " + w[2] : w[1]);
                while (v != null && !v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
                if (v == null) System.out.println("no such view"); else v.performClick();
            } else if (w[0].equals("type") && w.length > 2) {
                View v = find(w[1]);
                if (v instanceof EditText) ((EditText) v).setText(w[2]); else System.out.println("no such field");
            } else if (w[0].equals("back")) {
                Dialog d = ShadowDialog.getLatestDialog();
                if (d != null && d.isShowing()) d.dismiss(); else stack.peek().onBackPressed();
            }
            settle();
            show();
            if (stack.isEmpty()) break;
        }
    }

    private void open(Intent intent) throws Exception {
        Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.push(Robolectric.buildActivity(c, intent).setup().get());
        settle();
    }

    /** Lets the main looper run while answers come back from the server, and follows started activities. */
    private void settle() throws Exception {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (!stack.isEmpty()) stack.peek().getWindow().getDecorView().draw(canvas); // runs scrolls, as frames do
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null) {
                Class<?> c = Class.forName(service.getComponent().getClassName());
                Robolectric.buildService(c.asSubclass(Service.class), service).create().startCommand(0, 1);
            }
            Intent next = stack.isEmpty() ? null : shadowOf(stack.peek()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) open(next);
            while (!stack.isEmpty() && stack.peek().isFinishing()) stack.pop();
            Thread.sleep(100);
        }
    }

    private View root() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.getWindow() != null) return d.getWindow().getDecorView();
        return stack.peek().getWindow().getDecorView();
    }

    private View find(String key) {
        return find(root(), key);
    }

    /** The last visible view, in drawing order, with that id name or text (so a screen's content wins over its tabs). */
    private View find(View v, String key) {
        if (!onScreen(v)) return null;
        View found = key.equals(name(v)) || (v instanceof TextView && key.contentEquals(((TextView) v).getText()))
                ? v : null;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), key);
                if (f != null) found = f;
            }
        }
        return found;
    }

    private void show() {
        System.out.println("== " + (stack.isEmpty() ? "(no activity)" : stack.peek().getClass().getSimpleName()));
        if (!stack.isEmpty()) print(root());
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) System.out.println("toast: " + toast);
        ShadowToast.reset();
    }

    private void print(View v) {
        if (!onScreen(v)) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence text = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (text != null && text.length() > 0) System.out.println("  [" + name(v) + "] " + text);
        } else if (v.isClickable() && !name(v).isEmpty()) {
            System.out.println("  [" + name(v) + "] (tap)");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }

    /** Shown and not wholly outside the window (a pager's other pages are). */
    private boolean onScreen(View v) {
        return v.isShown() && (v.getWidth() == 0 || v.getGlobalVisibleRect(new Rect()));
    }

    private String name(View v) {
        return v.getId() > 0 && (v.getId() >>> 24) == 0x7f ? v.getResources().getResourceEntryName(v.getId()) : "";
    }
}
