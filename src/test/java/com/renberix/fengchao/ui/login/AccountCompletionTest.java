/*
 * Drives WeChat sign-in and the screens that complete an account through Robolectric, using the
 * helpers LoginJobsTest shares (openLogin, enterPhoneAndCode, deliverWechatAnswer, tap, type,
 * token). A test reaches a screen in one of two ways: through the real flow, where a sign-in
 * answer starts the next activity, or by seeding the saved "token" preference and opening the
 * activity directly. Each test then checks which activity was started and, where it matters, what
 * the API reports for the identity or profile afterwards.
 */
package com.renberix.fengchao.ui.login;

import static com.renberix.fengchao.support.StandIn.api;
import static com.renberix.fengchao.support.StandIn.app;
import static com.renberix.fengchao.support.StandIn.map;
import static com.renberix.fengchao.support.StandIn.newMobile;
import static com.renberix.fengchao.support.StandIn.started;
import static com.renberix.fengchao.support.StandIn.toast;
import static com.renberix.fengchao.ui.login.LoginJobsTest.deliverWechatAnswer;
import static com.renberix.fengchao.ui.login.LoginJobsTest.enterPhoneAndCode;
import static com.renberix.fengchao.ui.login.LoginJobsTest.openLogin;
import static com.renberix.fengchao.ui.login.LoginJobsTest.tap;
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
import com.renberix.fengchao.support.StandIn;
import com.renberix.fengchao.ui.main.MainActivity;
import com.renberix.fengchao.utils.PrefUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** WeChat sign-in and the screens that complete an account: bind a phone, bind WeChat, gender. */
@RunWith(RobolectricTestRunner.class)
public class AccountCompletionTest {
    /**
     * Every test runs inside this rule, so all the StandIn calls below run with it in effect.
     */
    @Rule
    public final TestRule standIn = StandIn.rule();

    @Test
    public void wechatSignInOfANewIdentityOpensPhoneBinding() {
        // openLogin(true) grants PermissionsUtil.PERMISSIONS before the activity opens, so the
        // login screen starts with them already held.
        LoginActivity login = openLogin(true);
        login.findViewById(R.id.iv_login_wechat).performClick();
        // With the callback screen already finished, the system reports the login screen in front.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(login, LoginActivity.class);
        // setTasks makes ActivityManager report this single task, so any code that reads the top
        // activity sees LoginActivity.
        shadowOf((ActivityManager) login.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        // The code is built from a fresh mobile number, so it is an identity no account holds yet,
        // and its answer leads to phone binding.
        deliverWechatAnswer("wx-" + newMobile());
        started(BindPhoneActivity.class);
        // The sign-in saves a non-empty token even though no phone is bound yet.
        assertTrue(token().length() > 0);
    }

    @Test
    public void bindPhoneAfterWechatSignInOpensMain() {
        // 905: the identity has no account yet; its token comes in msg, as LoginActivity saves it.
        PrefUtil.putValueToSpMap(app(), "token", api().loginWechat(map("code", "wx-" + newMobile())).blockingFirst().getMsg());
        // Opened with a null intent after the token is in place, so the screen starts from the
        // same saved state the WeChat flow leaves.
        BindPhoneActivity bind = StandIn.open(BindPhoneActivity.class, null);
        // An empty submit is refused with the phone-number prompt before anything else is checked.
        tap(bind, R.id.tv_bind);
        assertEquals("请输入手机号码", toast());
        enterPhoneAndCode(bind, newMobile(), R.id.tv_bind);
        // FLAG_ACTIVITY_CLEAR_TASK on the main intent means binding replaces the sign-in task
        // instead of stacking main on top of it.
        assertTrue((started(MainActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void bindWechatAfterRegisterOpensMain() {
        // A fresh number is registered with no WeChat code, unlike the last test, which passes
        // one.
        StandIn.register(newMobile(), null);
        BindWechatActivity bind = StandIn.open(BindWechatActivity.class, null);
        // Tapping bind sends the WeChat request, and the answer delivered below completes it.
        tap(bind, R.id.tv_bind);
        String identity = "wx-" + newMobile();
        deliverWechatAnswer(identity);
        started(MainActivity.class);
        // The identity now signs this account in (907: its profile is still to be completed).
        assertEquals(907, api().loginWechat(map("code", identity)).blockingFirst().getCode());
    }

    @Test
    public void unfinishedAccountPicksGenderAndInvitationThenOpensMain() {
        String mobile = newMobile();
        // This account is registered together with a WeChat code, and its phone sign-in is the one
        // answered with 907.
        StandIn.register(mobile, "wx-" + mobile);
        LoginActivity login = openLogin(true);
        // 907 on the phone sign-in: the token comes in msg and the gender screen opens.
        enterPhoneAndCode(login, mobile, R.id.tv_login);
        // The intent the sign-in started is opened as the gender screen, so the screen sees
        // whatever extras the sign-in put on it.
        GenderActivity gender = StandIn.open(GenderActivity.class, started(GenderActivity.class));
        // Confirming before a gender is chosen is refused with the choose-gender toast.
        tap(gender, R.id.tv_confirm);
        assertEquals("请选择性别", toast());
        tap(gender, R.id.tv_women);
        // The invitation code is what the work-unit assertion below checks.
        type(gender, R.id.et_invitation_code, "GZYY2024");
        tap(gender, R.id.tv_confirm);
        started(MainActivity.class);
        // Reads the profile back through the API with the saved token, proving that both choices
        // were sent and not only shown.
        UserInfo saved = StandIn.call(api().userInfo(map())).getData();
        // Tapping tv_women is stored as sex 2.
        assertEquals(2, saved.getSex());
        assertEquals("广州市第一人民医院", saved.getWork_unit());
    }
}
