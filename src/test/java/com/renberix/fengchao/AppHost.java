package com.renberix.fengchao;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.renberix.fengchao.config.Constant;
import com.renberix.fengchao.service.LocationService;
import com.renberix.fengchao.utils.PermissionsUtil;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host for the README's start command (not a test): starts the stand-in server, then the app under
 * Robolectric through the manifest's launcher intent, prints what the screen shows, and takes simple commands
 * from the file that fengchao.commands names, then from standard input: show, tap ID|TEXT [N], type ID TEXT,
 * enter ID, back, wechat login CODE, wechat pay fail|cancel, quit. It plays the device's part: the user allows
 * the permissions the app asks for, the system reports the activity in front, GPS gives a fix at
 * fengchao.location ("lat,lng"), media plays, and the WeChat app answers when told to.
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
        Result result = JUnitCore.runClasses(AppHost.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace())); // the crash log
        server.stop();
        System.exit(result.getFailureCount());
    }

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private final Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The device's part: the user allows the permissions the app asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionsUtil.PERMISSIONS);
        // GPS and network location are on; a device decodes any clip it is given (here, a few seconds long).
        ShadowLocationManager gps = shadowOf(context.getSystemService(LocationManager.class));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        gps.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        open(launch);
        show();
        String file = System.getProperty("fengchao.commands", "");
        List<BufferedReader> inputs = new ArrayList<>();
        if (!file.isEmpty()) inputs.add(new BufferedReader(new FileReader(file)));
        inputs.add(new BufferedReader(new InputStreamReader(System.in)));
        for (BufferedReader in : inputs) {
            for (String line; (line = in.readLine()) != null; ) {
                if (in != inputs.get(inputs.size() - 1)) System.out.println("> " + line); // the terminal echoes its own
                if (!command(line.trim().split("\\s+", 3)) || stack.isEmpty()) return;
            }
        }
    }

    /** Does one command as the user (or the WeChat app) would, then shows the screen; false to quit. */
    private boolean command(String[] w) throws Exception {
        if (w[0].equals("quit")) return false;
        if (w[0].equals("tap") && w.length > 1) {
            View v = last(find(w.length > 2 ? w[1] + " " + w[2] : w[1]));
            if (v == null && w.length > 2 && w[2].matches("[1-9]\\d*")) { // tap ID N: the Nth such view
                List<View> all = find(w[1]);
                v = Integer.parseInt(w[2]) <= all.size() ? all.get(Integer.parseInt(w[2]) - 1) : null;
            }
            while (v != null && !v.isClickable() && !(v.getParent() instanceof AdapterView) && v.getParent() instanceof View) {
                v = (View) v.getParent();
            }
            if (v == null) {
                System.out.println("no such view");
            } else if (v.getParent() instanceof AdapterView) { // a list's row: the list's item click, as a finger
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
            } else {
                v.performClick();
            }
        } else if (w[0].equals("type") && w.length > 2) {
            View v = last(find(w[1]));
            if (v instanceof EditText) ((EditText) v).setText(w[2]); else System.out.println("no such field");
        } else if (w[0].equals("enter") && w.length > 1) { // the keyboard's action key
            View v = last(find(w[1]));
            int action = v instanceof TextView ? ((TextView) v).getImeOptions() & EditorInfo.IME_MASK_ACTION : 0;
            if (v instanceof TextView) ((TextView) v).onEditorAction(action == 0 ? EditorInfo.IME_ACTION_DONE : action);
            else System.out.println("no such field");
        } else if (w[0].equals("wechat") && w.length > 1) {
            wechat(w[1].equals("login") && w.length > 2 ? w[2] : null, w.length > 2 && w[2].equals("cancel"));
        } else if (w[0].equals("back")) {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing()) d.dismiss(); else stack.peek().get().onBackPressed();
        }
        settle();
        show();
        return true;
    }

    /**
     * The WeChat app's answer, through the SDK's channel to the app's wxapi activities: a sign-in with the code
     * given (the stand-in server takes it as the WeChat identity), or else a payment that failed or was cancelled.
     */
    private void wechat(String code, boolean cancelled) {
        BaseResp resp;
        if (code != null) {
            resp = new SendAuth.Resp();
            ((SendAuth.Resp) resp).code = code;
        } else {
            resp = new PayResp();
            resp.errCode = cancelled ? BaseResp.ErrCode.ERR_USER_CANCEL : BaseResp.ErrCode.ERR_COMM;
        }
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        if (code == null) args.targetClassName = args.targetPkgName + ".wxapi.WXPayEntryActivity";
        args.content = "weixin://sendresp?appid=" + Constant.WECHAT_APPID;
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
    }

    private void open(Intent intent) throws Exception {
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) close(stack.pop()); // the task is cleared, as Android does
        }
        Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.push(Robolectric.buildActivity(c, intent).setup());
        settle();
    }

    private static void close(ActivityController<? extends Activity> screen) {
        screen.get().finish();
        screen.pause().stop().destroy();
    }

    /**
     * GPS fixes at fengchao.location, a minute apart on the device's clock, as a phone gives them to the location
     * service that just started, until one has reached the app (AMap's client passes on the third).
     */
    private void gpsFix() throws InterruptedException {
        String[] at = System.getProperty("fengchao.location").split(",");
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        for (int i = 0; i < 10 && MyApp.getInstance().getLocationInfo() == null; i++) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(Double.parseDouble(at[0].trim()));
            fix.setLongitude(Double.parseDouble(at[1].trim()));
            fix.setAccuracy(10);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(manager).simulateLocation(fix);
            for (int k = 0; k < 5; k++) { // AMap's own threads take it in real time
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        }
    }

    /** Lets the main looper run while answers come back from the server, and follows started activities. */
    private void settle() throws Exception {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (!stack.isEmpty()) stack.peek().get().getWindow().getDecorView().draw(canvas); // runs scrolls, as frames do
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null) {
                Class<?> c = Class.forName(service.getComponent().getClassName());
                Robolectric.buildService(c.asSubclass(Service.class), service).create().startCommand(0, 1);
                if (c == LocationService.class) gpsFix();
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) open(next);
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) close(stack.pop());
            front();
            Thread.sleep(100);
        }
    }

    /** The running task that ActivityManager reports: the activity in front. */
    private void front() {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = stack.isEmpty() ? null : stack.peek().get().getComponentName();
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class))
                .setTasks(stack.isEmpty() ? Collections.emptyList() : Collections.singletonList(task));
    }

    private View root() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.getWindow() != null) return d.getWindow().getDecorView();
        return stack.peek().get().getWindow().getDecorView();
    }

    /** The visible views, in drawing order, with that id name or text (the last wins: a screen's content over its tabs). */
    private List<View> find(String key) {
        List<View> found = new ArrayList<>();
        find(root(), key, found);
        return found;
    }

    private void find(View v, String key, List<View> found) {
        if (!onScreen(v)) return;
        if (key.equals(name(v)) || (v instanceof TextView && key.contentEquals(((TextView) v).getText()))) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), key, found);
        }
    }

    private static View last(List<View> views) {
        return views.isEmpty() ? null : views.get(views.size() - 1);
    }

    private void show() {
        System.out.println("== " + (stack.isEmpty() ? "(no activity)" : stack.peek().get().getClass().getSimpleName()));
        if (!stack.isEmpty()) print(root(), false);
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) System.out.println("toast: " + toast);
        if (players.stream().anyMatch(p -> p.getState() == ShadowMediaPlayer.State.STARTED)) System.out.println("sound: playing");
        ShadowToast.reset();
    }

    /** inRow: within a list's row, which a finger can tap. */
    private void print(View v, boolean inRow) {
        if (!onScreen(v)) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence text = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (text != null && text.length() > 0) System.out.println("  [" + name(v) + "] " + text);
        } else if ((v.isClickable() || inRow) && !name(v).isEmpty()) {
            System.out.println("  [" + name(v) + "] (tap)");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), inRow || v instanceof AdapterView);
            }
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
