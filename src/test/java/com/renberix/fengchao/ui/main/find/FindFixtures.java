package com.renberix.fengchao.ui.main.find;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renberix.fengchao.MyApp;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.LocationInfo;
import com.renberix.fengchao.network.ApiRetrofit;
import com.renberix.fengchao.network.ApiServer;
import com.renberix.fengchao.support.StandIn;
import com.renberix.fengchao.ui.main.FindFragment;
import com.renberix.fengchao.ui.main.MainActivity;
import com.renberix.fengchao.utils.PrefUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support for the Find tab's tests, not a test: posts made on the stand-in by another user through the
 * app's own API client, screens opened (and closed after each test), a finger's drag, and lookups of what a
 * screen shows.
 */
final class FindFixtures {

    private FindFixtures() {
    }

    /** Signs mobile in and publishes a post with the given form fields; returns the post's id. */
    static int publish(Context ctx, String mobile, Object... fields) {
        StandIn.signIn(ctx, mobile);
        HashMap<String, Object> params = new HashMap<>();
        for (int i = 0; i < fields.length; i += 2) {
            params.put((String) fields[i], fields[i + 1]);
        }
        HttpResult result = ApiRetrofit.getInstance().getApiService().releaseFind(params).blockingFirst();
        assertEquals(result.getMsg(), 0, result.getCode());
        return ((Number) ((Map<?, ?>) result.getData()).get("id")).intValue();
    }

    /** The intent that opens a post's detail as the feed does. */
    static Intent detail(Context ctx, int findId) {
        return new Intent(ctx, FindsDetailActivity.class).putExtra("find_id", findId).putExtra("pos", 0);
    }

    /** The first TextView under root (depth first) showing exactly text, or null. */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Signs in a user whose account is not finished (the server answers 906 or 907 with the token), saving the
     * token as LoginFragment does.
     */
    static void signInUnfinished(Context ctx, String mobile) {
        StandIn.start();
        ApiServer api = ApiRetrofit.getInstance().getApiService();
        HashMap<String, Object> form = new HashMap<>();
        form.put("mobile", mobile);
        api.loginSendCode(form).blockingFirst();
        form.put("code", StandIn.smsCode(mobile));
        HttpResult<String> login = api.login(form).blockingFirst();
        PrefUtil.putValueToSpMap(ctx, PrefUtil.Key.TOKEN, login.getCode() == 0 ? login.getData() : login.getMsg());
    }

    /** Scrolls the list to its end as a fling would; a list that can't scroll is pulled up instead. */
    static void loadMore(RecyclerView list, View swipe) {
        if (list.canScrollVertically(1)) {
            list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        } else {
            drag(swipe, true);
        }
    }

    /** The device's location as the location service reports it. */
    static LocationInfo here(String place, String city, double lat, double lon) {
        LocationInfo info = new LocationInfo(place);
        info.setProvinceName(city.equals("北京市") ? "北京市" : "广东省");
        info.setCityName(city);
        info.setCityCode(city.equals("北京市") ? "010" : "020");
        info.setAreaName("市中心");
        info.setAddress(place + "附近");
        info.setLatitude(lat);
        info.setLongitude(lon);
        MyApp.getInstance().setLocationInfo(info);
        return info;
    }

    /** Screens opened by the test, closed by closeAll so that none of them still takes events in later tests. */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    static void closeAll() {
        for (ActivityController<?> controller : OPENED) {
            controller.pause().stop().destroy();
        }
        OPENED.clear();
    }

    /** The main screen, signed in, on its Find tab. */
    static MainActivity main() {
        return launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    static FindFragment find(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FindFragment) {
                return (FindFragment) f;
            }
        }
        throw new AssertionError("no Find tab");
    }

    /** The feed tab with this flag (0 follow, 1 recommend, 2 nearby). */
    static RecommendFragment tab(MainActivity main, int flag) {
        for (Fragment f : find(main).getChildFragmentManager().getFragments()) {
            if (f instanceof RecommendFragment && f.getArguments().getInt("flag") == flag) {
                return (RecommendFragment) f;
            }
        }
        throw new AssertionError("no feed tab " + flag);
    }

    /** The list row (a direct child of list) holding view. */
    static View rowOf(RecyclerView list, View inside) {
        View v = inside;
        while (v.getParent() != list) {
            v = (View) v.getParent();
        }
        return v;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens a post's detail and waits for its header to show content. */
    static FindsDetailActivity openDetail(Context ctx, int findId, String content) {
        FindsDetailActivity activity = launch(FindsDetailActivity.class, detail(ctx, findId));
        StandIn.await(() -> findText(activity.recyclerView, content) != null);
        return activity;
    }

    /** The view of the dialog shown under tag by the activity or any of its fragments, once it is up. */
    static View dialog(FragmentActivity activity, String tag) {
        StandIn.await(() -> shown(activity.getSupportFragmentManager(), tag) != null);
        return shown(activity.getSupportFragmentManager(), tag).getView();
    }

    private static DialogFragment shown(FragmentManager fm, String tag) {
        Fragment f = fm.findFragmentByTag(tag);
        if (f instanceof DialogFragment && f.getView() != null) {
            return (DialogFragment) f;
        }
        for (Fragment child : fm.getFragments()) {
            DialogFragment d = child.isAdded() ? shown(child.getChildFragmentManager(), tag) : null;
            if (d != null) {
                return d;
            }
        }
        return null;
    }

    /** A finger drags from the bottom of view to its top (up) or back (down), as to load more or to refresh. */
    static void drag(View view, boolean up) {
        float bottom = view.getHeight() - 10, top = 10;
        float from = up ? bottom : top, to = up ? top : bottom;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, from, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, from + (to - from) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 50, to, 0));
    }
}
