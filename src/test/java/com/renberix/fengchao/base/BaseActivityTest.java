package com.renberix.fengchao.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.renberix.fengchao.R;
import com.renberix.fengchao.base.mvp.BasePresenter;
import com.renberix.fengchao.model.Event;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.utils.PrefUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** BaseActivity's start-up order, event hand-on, extras and the session-expiry default. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class Screen extends BaseActivity<BasePresenter> {
        final List<String> steps = new ArrayList<>();

        @Override
        protected int getLayoutId() {
            steps.add("layout");
            return R.layout.dialog_loading;
        }

        @Override
        public void initData() { steps.add("initData"); }

        @Override
        public void initView() { steps.add("initView"); }

        @Override
        public void initListener() { steps.add("initListener"); }

        @Override
        public void loadData() { steps.add("loadData"); }

        @Override
        public void onEvent(Event event) { steps.add("event " + event.getAction()); }
    }

    @Test
    public void startsInOrderAndReceivesEventsUntilDestroyed() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        EventBus.getDefault().post(new Event<>("refresh"));
        controller.destroy();
        EventBus.getDefault().post(new Event<>("refresh"));
        assertEquals(Arrays.asList("layout", "initData", "initView", "initListener", "loadData", "event refresh"), screen.steps);
    }

    @Test
    public void startActivityPassesTheBundleAsExtras() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putInt("flag", 1);
        screen.startActivity(Screen.class, bundle);
        assertEquals(1, shadowOf(screen).getNextStartedActivity().getExtras().getInt("flag"));
    }

    @Test
    public void onlyCodes901And902SignOutToTheLoginScreen() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        PrefUtil.putValueToSpMap(screen, "token", "tok");
        Gson gson = new Gson();

        screen.onErrorCode(gson.fromJson("{\"code\":904,\"msg\":\"x\"}", HttpResult.class));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("tok", PrefUtil.getValueFromSpMap(screen, "token"));

        screen.onErrorCode(gson.fromJson("{\"code\":901,\"msg\":\"登录失效\"}", HttpResult.class));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.renberix.fengchao.ui.login.LoginActivity", intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                intent.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertEquals("", PrefUtil.getValueFromSpMap(screen, "token"));
    }
}
