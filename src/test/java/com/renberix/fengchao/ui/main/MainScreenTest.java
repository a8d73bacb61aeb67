/*
 * Tests the main screen with a saved session: launch routing and the tabs, the gift bag dialog,
 * settings feedback and sign-out, and the reaction to an expired token. Sessions are set up
 * through StandIn.signIn, StandIn.register or a raw "token" preference. Results are read from
 * toasts, started activities, the token preference and MyApp.getInstance().getUserInfo(). Results
 * that depend on a server reply arrive after the tap, so those checks go through StandIn.await.
 */
package com.renberix.fengchao.ui.main;

import static com.renberix.fengchao.support.StandIn.app;
import static com.renberix.fengchao.support.StandIn.started;
import static com.renberix.fengchao.support.StandIn.tap;
import static com.renberix.fengchao.support.StandIn.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.renberix.fengchao.MyApp;
import com.renberix.fengchao.R;
import com.renberix.fengchao.ui.login.dialog.ConfirmDialog;
import com.renberix.fengchao.support.StandIn;
import com.renberix.fengchao.ui.login.LoginActivity;
import com.renberix.fengchao.ui.main.dialog.GiftBagDialog;
import com.renberix.fengchao.ui.main.me.setting.SettingActivity;
import com.renberix.fengchao.utils.PrefUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

/** The main screen with a saved token, the festival gift bag, settings and session expiry. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Rule
    public final TestRule standIn = StandIn.rule();

    @Test
    public void launcherWithTokenShowsTabsAndStoresTheUser() {
        StandIn.signIn("13800000002");
        // Clearing the cached user_info means the user checked below has to be loaded after launch
        // rather than read back from preferences.
        PrefUtil.putValueToSpMap(app(), "user_info", "");
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // The launcher intent points at MainActivity, so a launch with a token goes straight to
        // main.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = StandIn.open(MainActivity.class, launch);
        assertFalse(main.isFinishing());
        StandIn.await(() -> MyApp.getInstance().getUserInfo() != null);
        // The number 13800000002 is expected to belong to user id 2.
        assertEquals(2, MyApp.getInstance().getUserInfo().getUser_id());

        ViewPager pager = main.findViewById(R.id.viewpager);
        int[] tabs = {R.id.tv_tab_find, R.id.tv_tab_message, R.id.tv_tab_me};
        List<Class<? extends Fragment>> shown = Arrays.asList(FindFragment.class, MessageFragment.class, MeFragment.class);
        // The tabs are walked from last to first, so each tap moves away from the page the
        // previous tap chose.
        for (int i : new int[]{2, 1, 0}) {
            tap(main.findViewById(tabs[i]));
            assertEquals(i, pager.getCurrentItem());
            assertTrue(main.findViewById(tabs[i]).isSelected());
            // Only the selected fragment's visible hint is checked.
            assertTrue(StandIn.fragment(main, shown.get(i)).getUserVisibleHint());
        }
        // FindFragment asks for permissions on the main screen's behalf (1001); a refusal is told.
        tap(main.findViewById(R.id.iv_camera));
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        // The same request code 1001 is used for the permission gate that LoginActivity opens.
        assertEquals(1001, asked.requestCode);
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        assertEquals("请开启相关权限", toast());
    }

    @Test
    public void giftBagIsOfferedAndClaimed() {
        // A freshly registered account is used, and opening main with it shows GiftBagDialog.
        StandIn.register(StandIn.newMobile(), null);
        MainActivity main = StandIn.open(MainActivity.class, null);
        // Clicking iv_gift_bag on the shown dialog claims the bag.
        StandIn.fragment(main, GiftBagDialog.class).requireView().findViewById(R.id.iv_gift_bag).performClick();
        StandIn.await(() -> "领取成功，获得66花币".equals(toast()));
        // The Me tab, loaded before the claim, shows the new coins.
        MeFragment me = StandIn.fragment(main, MeFragment.class);
        // Polled, because the coin count changes only after the claim reply; 66 matches the amount
        // in the toast.
        StandIn.await(() -> "66".equals(StandIn.text(me.requireView(), R.id.tv_coin_num)));
    }

    @Test
    public void settingsSendFeedbackAndSignOut() {
        StandIn.signIn("13800000004");
        SettingActivity setting = StandIn.open(SettingActivity.class, null);
        // Empty feedback content is refused before anything is sent.
        tap(setting.findViewById(R.id.tv_submit));
        assertEquals("请输入反馈内容", toast());
        ((EditText) setting.findViewById(R.id.et_content)).setText("希望增加夜间模式");
        ((EditText) setting.findViewById(R.id.et_email)).setText("zhao@example.com");
        tap(setting.findViewById(R.id.tv_submit));
        StandIn.await(() -> "感谢您的反馈".equals(toast()));

        tap(setting.findViewById(R.id.tv_logout));
        // Sign-out asks through ConfirmDialog; confirming empties the token, clears the cached
        // user and opens login.
        StandIn.fragment(setting, ConfirmDialog.class).requireView().findViewById(R.id.tv_confirm).performClick();
        started(LoginActivity.class);
        assertEquals("", PrefUtil.getValueFromSpMap(app(), "token"));
        assertNull(MyApp.getInstance().getUserInfo());
    }

    @Test
    public void expiredSessionGoesBackToLogin() {
        StandIn.start();
        // The feedback request below carries this token, and the test expects it to be refused as
        // expired.
        PrefUtil.putValueToSpMap(app(), "token", "expired");
        SettingActivity setting = StandIn.open(SettingActivity.class, null);
        ((EditText) setting.findViewById(R.id.et_content)).setText("还在吗");
        tap(setting.findViewById(R.id.tv_submit));
        // Expiry clears the task and the saved token, then explains with a toast.
        assertTrue((started(LoginActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", PrefUtil.getValueFromSpMap(app(), "token"));
        assertEquals("登录已过期，请重新登录", toast());
    }
}
