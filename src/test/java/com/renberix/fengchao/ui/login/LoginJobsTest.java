package com.renberix.fengchao.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renberix.fengchao.R;
import com.renberix.fengchao.config.Constant;
import com.renberix.fengchao.network.ApiServer;
import com.renberix.fengchao.network.ApiRetrofit;
import com.renberix.fengchao.service.LocationService;
import com.renberix.fengchao.support.StandIn;
import com.renberix.fengchao.ui.PermissionsActivity;
import com.renberix.fengchao.ui.main.MainActivity;
import com.renberix.fengchao.utils.PermissionsUtil;
import com.renberix.fengchao.utils.PrefUtil;
import com.renberix.fengchao.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/** Phone sign-in (J2), register (J3), the agreement texts (J4) and the permission gate (J9) from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private static long seq = System.currentTimeMillis() % 10_000_000L;

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A number nobody in this JVM has used yet. */
    public static String newMobile() {
        return String.format("139%08d", ++seq);
    }

    public static ActivityController<LoginActivity> loginScreen(boolean granted) {
        StandIn.start();
        if (granted) shadowOf(app()).grantPermissions(PermissionsUtil.PERMISSIONS);
        return Robolectric.buildActivity(LoginActivity.class).setup();
    }

    public static LoginActivity openLogin(boolean granted) {
        return loginScreen(granted).get();
    }

    /** What the user sees: the shown tab's form on the login screen, else the activity's content. */
    public static View screen(Activity a) {
        if (a instanceof LoginActivity) {
            for (Fragment f : ((LoginActivity) a).getSupportFragmentManager().getFragments()) {
                if (!f.isHidden()) return f.getView();
            }
        }
        return a.findViewById(android.R.id.content);
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) screen(a).findViewById(id)).setText(text);
    }

    public static void tap(Activity a, int id) {
        screen(a).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps one of the login screen's two tabs (they share their ids with the forms' buttons). */
    public static void tab(LoginActivity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    public static String token() {
        return PrefUtil.getValueFromSpMap(app(), "token");
    }

    /** Waits for the next screen the app opens, from any of its contexts. */
    public static Intent awaitStarted(Class<?> screen) {
        Intent[] next = new Intent[1];
        StandIn.await(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Asks for a code and signs in on the shown login tab (or registers on the register tab). */
    public static void enterPhoneAndCode(Activity a, String mobile, int submit) {
        type(a, R.id.et_phone, mobile);
        tap(a, R.id.btn_code);
        StandIn.await(() -> "验证码已发送".equals(toast()));
        type(a, R.id.et_code, StandIn.smsCode(mobile));
        tap(a, submit);
    }

    /** A new account made through the app's own network classes; with a WeChat code it is bound to that identity. */
    public static String newAccount(String wechatCode) {
        StandIn.start();
        ApiServer api = ApiRetrofit.getInstance().getApiService();
        String mobile = newMobile();
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        api.registerSendCode(map).blockingFirst();
        map.put("code", StandIn.smsCode(mobile));
        PrefUtil.putValueToSpMap(app(), "token", api.register(map).blockingFirst().getData());
        if (wechatCode != null) {
            HashMap<String, Object> wx = new HashMap<>();
            wx.put("code", wechatCode);
            assertEquals(0, api.bindWechat(wx).blockingFirst().getCode());
        }
        return mobile;
    }

    /** The WeChat app answers a SendAuth request the way it does on a device: through the SDK's channel to WXEntryActivity. */
    public static void deliverWechatAnswer(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.content = "weixin://sendresp?appid=" + Constant.WECHAT_APPID;
        args.bundle = bundle;
        MMessageActV2.send(app(), args);
        Intent callback = shadowOf(app()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), callback.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, callback).setup().get().isFinishing());
    }

    @Test
    public void logInWithPhoneAndSmsCode() {
        LoginActivity login = openLogin(true);
        enterPhoneAndCode(login, "13800000001", R.id.tv_login);
        awaitStarted(MainActivity.class);
        assertTrue(login.isFinishing());
        assertTrue(token().length() > 0);
    }

    @Test
    public void loginChecksRefuseBadInputInOrder() {
        LoginActivity login = openLogin(true);
        tap(login, R.id.tv_login);
        assertEquals("请输入手机号码", toast());
        type(login, R.id.et_phone, "1380000");
        tap(login, R.id.tv_login);
        assertEquals("手机号码格式不正确", toast());
        type(login, R.id.et_phone, "13800000001");
        tap(login, R.id.tv_login);
        assertEquals("请输入验证码", toast());
        assertEquals(null, shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void serverCodesOneAnd904AreShownAnd906OpensWechatBinding() {
        LoginActivity login = openLogin(true);
        // 904: a wrong code; the server's message is shown as it is.
        type(login, R.id.et_phone, "13800000001");
        type(login, R.id.et_code, "000000");
        tap(login, R.id.tv_login);
        StandIn.await(() -> "验证码错误或已过期".equals(toast()));
        // 1: a number with no account.
        enterPhoneAndCode(login, newMobile(), R.id.tv_login);
        StandIn.await(() -> "操作错误，该手机号未注册，请先注册".equals(toast()));
        // 906: an account with no WeChat; the token comes in msg and WeChat binding opens.
        enterPhoneAndCode(login, "13800000005", R.id.tv_login);
        awaitStarted(BindWechatActivity.class);
        assertTrue(token().length() > 0);
        assertTrue(!login.isFinishing());
    }

    @Test
    public void registerNeedsConsentThenOpensWechatBinding() {
        LoginActivity login = openLogin(true);
        tab(login, R.id.tv_register);
        String mobile = newMobile();
        enterPhoneAndCode(login, mobile, R.id.tv_register);
        assertEquals("请阅读用户协议，并同意", toast());
        ((CheckBox) screen(login).findViewById(R.id.checkbox)).setChecked(true);
        tap(login, R.id.tv_register);
        awaitStarted(BindWechatActivity.class);
        assertEquals("注册成功", toast());
        assertTrue(token().length() > 0);
    }

    @Test
    public void protocolLinksOpenTheTwoDocuments() {
        LoginActivity login = openLogin(true);
        tab(login, R.id.tv_register);
        TextView protocol = screen(login).findViewById(R.id.tv_register_protocol);
        Spanned text = (Spanned) protocol.getText();
        int[][] links = {{14, 18}, {19, 23}};
        String[] titles = {"用户协议", "隐私政策"};
        for (int i = 0; i < 2; i++) {
            assertEquals(titles[i], text.subSequence(links[i][0], links[i][1]).toString());
            text.getSpans(links[i][0], links[i][1], ClickableSpan.class)[0].onClick(protocol);
            Intent intent = awaitStarted(AgreementActivity.class);
            Activity doc = Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
            assertEquals(titles[i], ((TextView) doc.findViewById(R.id.tv_title)).getText().toString());
            assertTrue(((TextView) doc.findViewById(R.id.tv_content)).getText().toString().contains("《" + titles[i] + "》"));
        }
    }

    @Test
    public void permissionGateAnswersToTheLoginScreen() {
        LoginActivity login = openLogin(false);
        type(login, R.id.et_phone, "13800000001");
        tap(login, R.id.tv_login);
        ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(1001, asked.requestCode);
        assertEquals(PermissionsActivity.class.getName(), asked.intent.getComponent().getClassName());
        shadowOf(login).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        assertEquals("请开启相关权限", toast());

        shadowOf(app()).grantPermissions(PermissionsUtil.PERMISSIONS);
        shadowOf(login).receiveResult(asked.intent, Activity.RESULT_OK, null);
        assertEquals(LocationService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
    }
}
