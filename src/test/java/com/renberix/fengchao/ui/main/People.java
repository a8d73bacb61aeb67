package com.renberix.fengchao.ui.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renberix.fengchao.MyApp;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.network.ApiRetrofit;
import com.renberix.fengchao.network.ApiServer;
import com.renberix.fengchao.support.StandIn;
import com.renberix.fengchao.utils.PrefUtil;

import org.robolectric.Robolectric;

import java.util.HashMap;

import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;

/**
 * Test support for the people, message and Me tab tests, not a test: new accounts made on the stand-in through
 * the app's own API client (so that tests don't change the seed users others read), and lookups of what a screen shows.
 */
public final class People {

    private static int serial;
    private static final HashMap<Integer, String> users = new HashMap<>();

    private People() {
    }

    /** Registers a new account, binds WeChat and completes its profile, then signs it in; returns its user id. */
    public static int newUser(Context ctx, String name, int sex, String wechat) {
        StandIn.start();
        String mobile = String.format("177%08d", (System.nanoTime() / 1000 + ++serial) % 100_000_000L);
        call(api().registerSendCode(map("mobile", mobile)));
        PrefUtil.putValueToSpMap(ctx, PrefUtil.Key.TOKEN,
                call(api().register(map("mobile", mobile, "code", StandIn.smsCode(mobile)))).getData());
        call(api().bindWechat(map("code", "wx-" + mobile)));
        call(api().userInfoEdit(map("avatar", "", "name", name, "sex", sex, "province_id", "", "city_id", "",
                "ones_sign", "", "birthday", "", "wechat_num", wechat)));
        StandIn.signIn(ctx, mobile);
        users.put(MyApp.getInstance().getUserInfo().getUser_id(), mobile);
        return MyApp.getInstance().getUserInfo().getUser_id();
    }

    /** Signs a user made by newUser in again. */
    public static void signIn(Context ctx, int userId) {
        StandIn.signIn(ctx, users.get(userId));
    }

    public static ApiServer api() {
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
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** Publishes a text post as the signed-in user; returns its id. */
    public static int post(String content) {
        HttpResult<?> result = api().releaseFind(map("type", 1, "content", content)).blockingFirst();
        assertEquals(result.getMsg(), 0, result.getCode());
        return ((Number) ((java.util.Map<?, ?>) result.getData()).get("id")).intValue();
    }

    /**
     * She (a new user) posts content; a new man claims the gift bag's coins, comments on her post, sends it a
     * flower and follows her. She is left signed in. Returns her id, the post's id and his id.
     */
    public static int[] receiveMessages(Context ctx, String content, String comment) {
        int her = newUser(ctx, "晚晚", 2, "ww_1");
        int post = post(content);
        int him = newUser(ctx, "送花人", 1, "");
        call(api().sendGiftBag(map()));
        call(api().comment(map("find_id", post, "content", comment)));
        call(api().sendFlowers(map("find_id", post, "flower_num", 1, "flower_bi", 1)));
        call(api().focus(map("user_id", her)));
        signIn(ctx, her);
        return new int[]{her, post, him};
    }

    /** Shows fragment in a bare activity, as a tab host would. */
    public static <F extends Fragment> F host(F fragment) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** The view of the first shown dialog of this type, once it is up. */
    public static View dialog(FragmentManager fm, Class<? extends DialogFragment> type) {
        StandIn.await(() -> find(fm, type) != null);
        return find(fm, type).getView();
    }

    private static DialogFragment find(FragmentManager fm, Class<? extends DialogFragment> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    /** The first TextView under root (depth first) showing exactly text, or null. */
    public static TextView text(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row that holds view. */
    public static View row(View view) {
        View v = view;
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }
}
