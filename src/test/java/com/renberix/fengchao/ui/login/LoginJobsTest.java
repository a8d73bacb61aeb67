/*
 * Tests the login screen's phone sign-in, registration, agreement links and permission gate, and
 * holds the static helpers that the other login tests import. screen() picks the visible form: on
 * LoginActivity it returns the first fragment that is not hidden, so type and tap act on the tab
 * the user would see. enterPhoneAndCode chains typing the phone, asking for a code, waiting for
 * the sent toast, reading the SMS code and submitting. deliverWechatAnswer plays the WeChat reply
 * into WXEntryActivity. Assertions read toasts, started activities and the saved "token"
 * preference.
 */
package com.renberix.fengchao.ui.login;

import static com.renberix.fengchao.support.StandIn.app;
import static com.renberix.fengchao.support.StandIn.newMobile;
import static com.renberix.fengchao.support.StandIn.started;
import static com.renberix.fengchao.support.StandIn.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renberix.fengchao.R;
import com.renberix.fengchao.config.Constant;
import com.renberix.fengchao.service.LocationService;
import com.renberix.fengchao.support.StandIn;
import com.renberix.fengchao.ui.PermissionsActivity;
import com.renberix.fengchao.ui.main.MainActivity;
import com.renberix.fengchao.utils.PermissionsUtil;
import com.renberix.fengchao.utils.PrefUtil;
import com.renberix.fengchao.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Phone sign-in, register, the agreement texts and the permission gate from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    @Rule
    public final TestRule standIn = StandIn.rule();

    /**
     * StandIn.start() runs first, then permissions are granted if requested, and only then does
     * the activity open, so LoginActivity sees the grant state from its very first check.
     */
    static LoginActivity openLogin(boolean granted) {
        StandIn.start();
        // With granted false nothing is granted, which is how
        // permissionGateAsksThenStartsLocationOnceGranted reaches the gate.
        if (granted) shadowOf(app()).grantPermissions(PermissionsUtil.PERMISSIONS);
        return StandIn.open(LoginActivity.class, null);
    }

    /** What the user sees: the shown tab's form on the login screen, else the activity's content. */
    static View screen(Activity a) {
        if (a instanceof LoginActivity) {
            // Fragments are walked in the manager's order and the first one not hidden wins; if
            // all of them are hidden, the loop falls through to the content view.
            for (Fragment f : ((LoginActivity) a).getSupportFragmentManager().getFragments()) {
                if (!f.isHidden()) return f.getView();
            }
        }
        // Other activities, and a LoginActivity with no shown fragment, are searched from
        // android.R.id.content.
        return a.findViewById(android.R.id.content);
    }

    /**
     * The cast throws ClassCastException if the id is not an EditText, and a missing id gives null
     * and then a NullPointerException.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) screen(a).findViewById(id)).setText(text);
    }

    static void tap(Activity a, int id) {
        // Looking the view up on the shown form makes an id that appears on several tabs resolve
        // to the visible one.
        StandIn.tap(screen(a).findViewById(id));
    }

    static String token() {
        // The tests treat a non-empty value as signed in and an empty string as signed out.
        return PrefUtil.getValueFromSpMap(app(), "token");
    }

    /** Asks for a code and submits it on the shown form (sign in, register or bind a phone). */
    static void enterPhoneAndCode(Activity a, String mobile, int submit) {
        type(a, R.id.et_phone, mobile);
        tap(a, R.id.btn_code);
        // Waits for the sent toast, so the code is read only after the code request has been
        // answered.
        StandIn.await(() -> "验证码已发送".equals(toast()));
        type(a, R.id.et_code, StandIn.smsCode(mobile));
        // submit is the form's button id: tv_login, tv_register or tv_bind in these tests.
        tap(a, submit);
    }

    /** The WeChat app answers a SendAuth request the way it does on a device: through the SDK's channel to WXEntryActivity. */
    static void deliverWechatAnswer(String code) {
        // Builds the reply the way the WeChat SDK carries it: the Resp holding the code is written
        // into a bundle, the token key is added, and the sendresp content naming this app's
        // WECHAT_APPID goes through MMessageActV2.send to this package.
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
        // WXEntryActivity has to finish itself after handling the answer; the assertion fails if
        // it stays open.
        assertTrue(StandIn.open(WXEntryActivity.class, started(WXEntryActivity.class)).isFinishing());
    }

    @Test
    public void logInWithPhoneAndSmsCode() {
        LoginActivity login = openLogin(true);
        // 13800000001 acts as an existing account throughout these tests.
        enterPhoneAndCode(login, "13800000001", R.id.tv_login);
        started(MainActivity.class);
        // A full sign-in finishes the login screen as main opens.
        assertTrue(login.isFinishing());
        assertTrue(token().length() > 0);
    }

    @Test
    public void loginChecksRefuseBadInputInOrder() {
        LoginActivity login = openLogin(true);
        // Each tap fixes only the first failing check, showing the order of the checks: phone
        // missing, then phone format (7 digits here), then code missing.
        tap(login, R.id.tv_login);
        assertEquals("请输入手机号码", toast());
        type(login, R.id.et_phone, "1380000");
        tap(login, R.id.tv_login);
        assertEquals("手机号码格式不正确", toast());
        type(login, R.id.et_phone, "13800000001");
        tap(login, R.id.tv_login);
        assertEquals("请输入验证码", toast());
        // None of the refused submits started an activity.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void serverCodesOneAnd904AreShownAnd906OpensWechatBinding() {
        LoginActivity login = openLogin(true);
        // 904: a wrong code; the server's message is shown as it is.
        type(login, R.id.et_phone, "13800000001");
        type(login, R.id.et_code, "000000");
        tap(login, R.id.tv_login);
        // Polled, because this refusal arrives with a server reply and is not a local check.
        StandIn.await(() -> "验证码错误或已过期".equals(toast()));
        // 1: a number with no account.
        enterPhoneAndCode(login, newMobile(), R.id.tv_login);
        StandIn.await(() -> "操作错误，该手机号未注册，请先注册".equals(toast()));
        // 906: an account with no WeChat; the token comes in msg and WeChat binding opens (nothing opened before).
        enterPhoneAndCode(login, "13800000005", R.id.tv_login);
        // 13800000005 is the account whose sign-in is answered with 906.
        started(BindWechatActivity.class);
        assertTrue(token().length() > 0);
        // Unlike a full sign-in, the login screen stays open under WeChat binding.
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerNeedsConsentThenOpensWechatBinding() {
        LoginActivity login = openLogin(true);
        // tv_register is looked up on the activity rather than through screen() because it
        // switches tabs; after the tap, screen() returns the register form.
        StandIn.tap(login.findViewById(R.id.tv_register));
        String mobile = newMobile();
        // The agreement box is not ticked yet, so the submit inside enterPhoneAndCode is refused
        // with the consent toast.
        enterPhoneAndCode(login, mobile, R.id.tv_register);
        assertEquals("请阅读用户协议，并同意", toast());
        ((CheckBox) screen(login).findViewById(R.id.checkbox)).setChecked(true);
        // Phone and code stay filled, so the second submit differs only in the consent.
        tap(login, R.id.tv_register);
        started(BindWechatActivity.class);
        assertEquals("注册成功", toast());
        assertTrue(token().length() > 0);
    }

    @Test
    public void protocolLinksOpenTheTwoDocuments() {
        LoginActivity login = openLogin(true);
        StandIn.tap(login.findViewById(R.id.tv_register));
        TextView protocol = screen(login).findViewById(R.id.tv_register_protocol);
        Spanned text = (Spanned) protocol.getText();
        String[] titles = {"用户协议", "隐私政策"};
        for (String title : titles) {
            // Each title's span is found by its position in the text; if a title had no
            // ClickableSpan, getSpans would return an empty array and [0] would throw.
            int at = text.toString().indexOf(title);
            text.getSpans(at, at + title.length(), ClickableSpan.class)[0].onClick(protocol);
            // Opens the intent the click started, then checks the title and that the body quotes
            // that title in book-title marks.
            Activity doc = StandIn.open(AgreementActivity.class, started(AgreementActivity.class));
            assertEquals(title, StandIn.text(doc.getWindow().getDecorView(), R.id.tv_title));
            assertTrue(StandIn.text(doc.getWindow().getDecorView(), R.id.tv_content).contains("《" + title + "》"));
        }
    }

    @Test
    public void permissionGateAsksThenStartsLocationOnceGranted() {
        LoginActivity login = openLogin(false);
        type(login, R.id.et_phone, "13800000001");
        // With nothing granted, a submit that has only a phone opens PermissionsActivity for
        // result 1001 instead of giving the missing-code toast.
        tap(login, R.id.tv_login);
        ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(1001, asked.requestCode);
        PermissionsActivity gate = StandIn.open(PermissionsActivity.class, asked.intent);
        // The gate asks for exactly PermissionsUtil.PERMISSIONS, in the same order.
        assertArrayEquals(PermissionsUtil.PERMISSIONS, shadowOf(gate).getLastRequestedPermission().requestedPermissions);
        // A cancelled result is answered with the enable-permissions toast.
        shadowOf(login).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        assertEquals("请开启相关权限", toast());

        shadowOf(app()).grantPermissions(PermissionsUtil.PERMISSIONS);
        shadowOf(login).receiveResult(asked.intent, Activity.RESULT_OK, null);
        // Once the permissions are granted and RESULT_OK comes back, the next started service is
        // LocationService.
        assertEquals(LocationService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
    }
}
