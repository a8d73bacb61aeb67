package com.renberix.fengchao.ui.login;

import static com.renberix.fengchao.ui.login.LoginJobsTest.app;
import static com.renberix.fengchao.ui.login.LoginJobsTest.awaitStarted;
import static com.renberix.fengchao.ui.login.LoginJobsTest.deliverWechatAnswer;
import static com.renberix.fengchao.ui.login.LoginJobsTest.enterPhoneAndCode;
import static com.renberix.fengchao.ui.login.LoginJobsTest.newAccount;
import static com.renberix.fengchao.ui.login.LoginJobsTest.newMobile;
import static com.renberix.fengchao.ui.login.LoginJobsTest.openLogin;
import static com.renberix.fengchao.ui.login.LoginJobsTest.tap;
import static com.renberix.fengchao.ui.login.LoginJobsTest.toast;
import static com.renberix.fengchao.ui.login.LoginJobsTest.token;
import static com.renberix.fengchao.ui.login.LoginJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.renberix.fengchao.R;
import com.renberix.fengchao.model.UserInfo;
import com.renberix.fengchao.network.ApiRetrofit;
import com.renberix.fengchao.support.StandIn;
import com.renberix.fengchao.ui.main.MainActivity;
import com.renberix.fengchao.utils.PrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.HashMap;

/** WeChat sign-in (J5) and the screens that complete an account: bind a phone (J6), bind WeChat (J7), gender (J8). */
@RunWith(RobolectricTestRunner.class)
public class AccountCompletionTest {

    private static int identities;

    private static String newWechatIdentity() {
        return "wx-test-" + System.nanoTime() + "-" + ++identities;
    }

    @Test
    public void wechatSignInOfANewIdentityOpensPhoneBinding() {
        ActivityController<LoginActivity> controller = LoginJobsTest.loginScreen(true);
        LoginActivity login = controller.get();
        login.findViewById(R.id.iv_login_wechat).performClick();
        // With the callback screen already finished, the system reports the login screen in front.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(login, LoginActivity.class);
        shadowOf((ActivityManager) login.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        deliverWechatAnswer(newWechatIdentity());
        awaitStarted(BindPhoneActivity.class);
        assertTrue(token().length() > 0);
        controller.pause().stop().destroy();
    }

    @Test
    public void bindPhoneAfterWechatSignInOpensMain() {
        StandIn.start();
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", newWechatIdentity());
        // 905: the identity has no account yet; its token comes in msg, as LoginActivity saves it.
        String msg = ApiRetrofit.getInstance().getApiService().loginWechat(map).blockingFirst().getMsg();
        PrefUtil.putValueToSpMap(app(), "token", msg);

        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        tap(bind, R.id.tv_bind);
        assertEquals("请输入手机号码", toast());
        enterPhoneAndCode(bind, newMobile(), R.id.tv_bind);
        Intent main = awaitStarted(MainActivity.class);
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void bindWechatAfterRegisterOpensMain() {
        newAccount(null);
        BindWechatActivity bind = Robolectric.buildActivity(BindWechatActivity.class).setup().get();
        tap(bind, R.id.tv_bind);
        String identity = newWechatIdentity();
        deliverWechatAnswer(identity);
        awaitStarted(MainActivity.class);
        // The identity now signs this account in.
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", identity);
        assertEquals(907, ApiRetrofit.getInstance().getApiService().loginWechat(map).blockingFirst().getCode());
    }

    @Test
    public void unfinishedAccountPicksGenderAndInvitationThenOpensMain() {
        String mobile = newAccount(newWechatIdentity());
        LoginActivity login = openLogin(true);
        // 907 on the phone sign-in: the token comes in msg and the gender screen opens.
        enterPhoneAndCode(login, mobile, R.id.tv_login);
        Intent intent = awaitStarted(GenderActivity.class);
        GenderActivity gender = Robolectric.buildActivity(GenderActivity.class, intent).setup().get();
        tap(gender, R.id.tv_confirm);
        assertEquals("请选择性别", toast());
        tap(gender, R.id.tv_women);
        type(gender, R.id.et_invitation_code, "GZYY2024");
        tap(gender, R.id.tv_confirm);
        awaitStarted(MainActivity.class);
        UserInfo saved = ApiRetrofit.getInstance().getApiService().userInfo(new HashMap<>()).blockingFirst().getData();
        assertEquals(2, saved.getSex());
        assertEquals("广州市第一人民医院", saved.getWork_unit());
    }
}
