package com.renberix.fengchao.support;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.renberix.fengchao.MyApp;
import com.renberix.fengchao.R;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.LocationInfo;
import com.renberix.fengchao.network.ApiRetrofit;
import com.renberix.fengchao.network.ApiServer;
import com.renberix.fengchao.ui.main.FindFragment;
import com.renberix.fengchao.ui.main.MainActivity;
import com.renberix.fengchao.ui.main.find.FindsDetailActivity;
import com.renberix.fengchao.ui.main.find.RecommendFragment;
import com.renberix.fengchao.utils.PrefUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import butterknife.internal.DebouncingOnClickListener;
import io.reactivex.Observable;
import stubserver.StubServer;

/**
 * Test support, not a test: one stand-in server for the whole test JVM; accounts and posts made on it through
 * the app's own API client (new accounts, so that tests don't change the seed users others read); screens opened
 * and closed; idling the main looper until a condition holds; and lookups of what a screen shows.
 */
public final class StandIn {
    /** The captured console, kept in the system properties so that every sandbox class loader finds the one server. */
    private static final String CONSOLE = "fengchao.standin.console";
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();
    private static final HashMap<Integer, String> MOBILES = new HashMap<>();
    private static long serial = System.nanoTime() % 10_000_000L;

    private StandIn() {
    }

    /**
     * Each test class's rule. The test JVM keeps EventBus's default instance and ButterKnife's debounce switch
     * from test to test: each test starts with the switch on and no subscriber left over, and the screens that
     * it opened with open() are closed after it, so that none of them takes events or answers later.
     */
    public static TestRule rule() {
        return new ExternalResource() {
            @Override
            protected void before() throws Exception {
                Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
                enabled.setAccessible(true);
                enabled.setBoolean(null, true);
                Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
                subscribers.setAccessible(true);
                for (Object s : new ArrayList<>(((Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
                    EventBus.getDefault().unregister(s);
                }
            }

            @Override
            protected void after() {
                for (ActivityController<?> c : OPENED) {
                    if (!c.get().isDestroyed()) c.pause().stop().destroy();
                }
                OPENED.clear();
            }
        };
    }

    /** Starts the stand-in once per JVM on a free port and points the app's settings at it. */
    public static synchronized void start() {
        if (System.getProperties().get(CONSOLE) != null) return;
        StringBuffer captured = new StringBuffer();
        PrintStream console = new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                write(new byte[]{(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                captured.append(new String(b, off, len, StandardCharsets.UTF_8));
                System.out.write(b, off, len);
            }
        }, true);
        int port = new StubServer(0, console).start().port();
        System.setProperty("fengchao.baseUrl", "http://127.0.0.1:" + port + "/");
        System.setProperty("fengchao.uploadUrl", "http://127.0.0.1:" + port);
        System.getProperties().put(CONSOLE, captured);
    }

    /** The last SMS code the stand-in printed for this mobile. */
    public static String smsCode(String mobile) {
        Matcher m = Pattern.compile("SMS code for " + Pattern.quote(mobile) + ": (\\d+)")
                .matcher((CharSequence) System.getProperties().get(CONSOLE));
        String code = null;
        while (m.find()) code = m.group(1);
        if (code == null) throw new AssertionError("no SMS code printed for " + mobile);
        return code;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A mobile number nobody in this JVM has used yet. */
    public static String newMobile() {
        return String.format("139%08d", ++serial % 100_000_000L);
    }

    /** Logs a user in as LoginPresenter does, saving token and user_info as the app does; returns the token. */
    public static String signIn(String mobile) {
        call(api().loginSendCode(map("mobile", mobile)));
        String token = call(api().login(map("mobile", mobile, "code", smsCode(mobile)))).getData();
        PrefUtil.putValueToSpMap(app(), PrefUtil.Key.TOKEN, token);
        PrefUtil.putValueToSpMap(app(), PrefUtil.Key.USER_INFO, new Gson().toJson(call(api().userInfo(map())).getData()));
        PrefUtil.putBooleanToSpMap(app(), PrefUtil.Key.IS_LOGIN, true);
        return token;
    }

    /** Signs a user made by newUser in again. */
    public static void signIn(int userId) {
        signIn(MOBILES.get(userId));
    }

    /** Registers mobile as the register screen does and saves its token; binds the WeChat identity when one is given. */
    public static void register(String mobile, String wechatCode) {
        call(api().registerSendCode(map("mobile", mobile)));
        PrefUtil.putValueToSpMap(app(), PrefUtil.Key.TOKEN, call(api().register(map("mobile", mobile, "code", smsCode(mobile)))).getData());
        if (wechatCode != null) call(api().bindWechat(map("code", wechatCode)));
    }

    /** A new user with WeChat bound and a complete profile, signed in; returns the user's id. */
    public static int newUser(String name, int sex, String wechat) {
        String mobile = newMobile();
        register(mobile, "wx-" + mobile);
        call(api().userInfoEdit(map("avatar", "", "name", name, "sex", sex, "province_id", "", "city_id", "",
                "ones_sign", "", "birthday", "", "wechat_num", wechat)));
        signIn(mobile);
        int id = MyApp.getInstance().getUserInfo().getUser_id();
        MOBILES.put(id, mobile);
        return id;
    }

    public static ApiServer api() {
        start();
        return ApiRetrofit.getInstance().getApiService();
    }

    /** Runs one request of the app's API client as the signed-in user; it must succeed. */
    public static <T> HttpResult<T> call(Observable<HttpResult<T>> request) {
        HttpResult<T> result = request.blockingFirst();
        assertEquals(result.getMsg(), 0, result.getCode());
        return result;
    }

    public static HashMap<String, Object> map(Object... pairs) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    /** Publishes a post with these form fields as the signed-in user; returns its id. */
    public static int publish(Object... fields) {
        HttpResult<?> result = api().releaseFind(map(fields)).blockingFirst();
        assertEquals(result.getMsg(), 0, result.getCode());
        return ((Number) ((Map<?, ?>) result.getData()).get("id")).intValue();
    }

    /**
     * She (a new user) posts content; a new man claims the gift bag's coins, comments on her post, sends it a
     * flower and follows her. She is left signed in. Returns her id, the post's id and his id.
     */
    public static int[] receiveMessages(String content, String comment) {
        int her = newUser("晚晚", 2, "ww_1");
        int post = publish("type", 1, "content", content);
        int him = newUser("送花人", 1, "");
        call(api().sendGiftBag(map()));
        call(api().comment(map("find_id", post, "content", comment)));
        call(api().sendFlowers(map("find_id", post, "flower_num", 1, "flower_bi", 1)));
        call(api().focus(map("user_id", her)));
        signIn(her);
        return new int[]{her, post, him};
    }

    /** The device is at place, as the location service keeps a fix. */
    public static void here(String place, String city, double lat, double lon) {
        LocationInfo info = new LocationInfo(place);
        info.setProvinceName(city);
        info.setCityName(city);
        info.setCityCode("");
        info.setAreaName("");
        info.setAddress(place);
        info.setLatitude(lat);
        info.setLongitude(lon);
        MyApp.getInstance().setLocationInfo(info);
    }

    /** Opens a screen (intent may be null), closed again after the test. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    /** The main screen showing the tab with this id; returns the tab's fragment. */
    public static <F extends Fragment> F tab(int tabId, Class<F> type) {
        MainActivity main = open(MainActivity.class, null);
        tap(main.findViewById(tabId));
        return fragment(main, type);
    }

    /** The Find tab's feed with this flag (0 follow, 1 recommend, 2 nearby). */
    public static RecommendFragment feed(MainActivity main, int flag) {
        for (Fragment f : fragment(main, FindFragment.class).getChildFragmentManager().getFragments()) {
            if (f instanceof RecommendFragment && f.requireArguments().getInt("flag") == flag) return (RecommendFragment) f;
        }
        throw new AssertionError("no feed " + flag);
    }

    /** Opens a post's detail as the feed does, once its header shows the post. */
    public static FindsDetailActivity detail(int findId) {
        FindsDetailActivity detail = open(FindsDetailActivity.class,
                new Intent(app(), FindsDetailActivity.class).putExtra("find_id", findId).putExtra("pos", 0));
        await(() -> detail.findViewById(R.id.tv_flower_num) != null && ((TextView) detail.findViewById(R.id.tv_flower_num)).length() > 0);
        return detail;
    }

    /** Idles the main looper until cond holds; fails after about 10 s. */
    public static void await(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met within 10 s");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A tap, then the main looper runs on, as between a user's taps (ButterKnife takes one tap at a time). */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Waits for the next screen the app opens, from any of its contexts, and checks which it is. */
    public static Intent started(Class<?> screen) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Taps view and checks the screen that it opens. */
    public static Intent opens(View view, Class<?> screen) {
        tap(view);
        return started(screen);
    }

    /** The first resumed fragment of this type, in the activity or any of its fragments, once there is one. */
    public static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        Fragment[] found = new Fragment[1];
        await(() -> (found[0] = find(activity.getSupportFragmentManager(), type)) != null);
        return type.cast(found[0]);
    }

    private static Fragment find(FragmentManager fm, Class<?> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isResumed()) return f;
            Fragment child = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (child != null) return child;
        }
        return null;
    }

    /** The first TextView under root (depth first) showing exactly text, or null. */
    public static TextView text(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = text(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The text of the TextView with this id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The list row that holds view. */
    public static View row(View view) {
        View v = view;
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** A finger drags from the bottom of view to its top (up) or back (down), as to load more or to refresh. */
    public static void drag(View view, boolean up) {
        float from = up ? view.getHeight() - 10 : 10, to = up ? 10 : view.getHeight() - 10;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, from, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, from + (to - from) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 50, to, 0));
    }

    /** Scrolls the list (R.id.swipe_target) under screen to its end as a fling would; one that can't scroll is pulled up. */
    public static void loadMore(View screen) {
        RecyclerView list = screen.findViewById(R.id.swipe_target);
        if (list.canScrollVertically(1)) {
            list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        } else {
            drag(screen.findViewById(R.id.swipe_to_load), true);
        }
    }

    /** A tap on a wheel picker, rows below its centre. */
    public static void tapWheel(View wheel, int rows) {
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f + rows * 40 * wheel.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A file with these bytes in the app's files. */
    public static File file(String name, byte[] bytes) throws IOException {
        File file = new File(app().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /**
     * Answers the gallery picker that the screen opened with these files, as the picker answers on Android 10
     * and later: a content URI, and the file's real path.
     */
    public static void pick(Activity screen, String mimeType, File... files) {
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PictureSelectorActivity.class.getName(), asked.intent.getComponent().getClassName());
        ArrayList<LocalMedia> picks = new ArrayList<>();
        for (File file : files) {
            LocalMedia media = new LocalMedia();
            media.setPath("content://media/external/file/" + file.getName().hashCode());
            media.setRealPath(file.getAbsolutePath());
            media.setMimeType(mimeType);
            picks.add(media);
        }
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picks));
    }
}
