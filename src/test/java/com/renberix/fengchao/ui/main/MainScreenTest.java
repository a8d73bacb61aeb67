package com.renberix.fengchao.ui.main;

import static com.renberix.fengchao.ui.login.LoginJobsTest.app;
import static com.renberix.fengchao.ui.login.LoginJobsTest.awaitStarted;
import static com.renberix.fengchao.ui.login.LoginJobsTest.newAccount;
import static com.renberix.fengchao.ui.login.LoginJobsTest.tap;
import static com.renberix.fengchao.ui.login.LoginJobsTest.toast;
import static com.renberix.fengchao.ui.login.LoginJobsTest.token;
import static com.renberix.fengchao.ui.login.LoginJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renberix.fengchao.MyApp;
import com.renberix.fengchao.R;
import com.renberix.fengchao.support.StandIn;
import com.renberix.fengchao.ui.login.LoginActivity;
import com.renberix.fengchao.ui.main.me.setting.SettingActivity;
import com.renberix.fengchao.utils.PrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The main screen (J1 with a saved token), the festival gift bag (J35), settings (J11) and session expiry (J12). */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private static DialogFragment awaitDialog(MainActivity main, String tag) {
        DialogFragment[] dialog = new DialogFragment[1];
        StandIn.await(() -> (dialog[0] = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag)) != null);
        return dialog[0];
    }

    @Test
    public void launcherWithTokenShowsTabsAndStoresTheUser() throws Exception {
        StandIn.signIn(app(), "13800000002");
        PrefUtil.putValueToSpMap(app(), "user_info", "");
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertFalse(main.isFinishing());
        StandIn.await(() -> MyApp.getInstance().getUserInfo() != null);
        assertEquals(2, MyApp.getInstance().getUserInfo().getUser_id());

        ViewPager pager = main.findViewById(R.id.viewpager);
        int[] tabs = {R.id.tv_tab_find, R.id.tv_tab_message, R.id.tv_tab_me};
        for (int i : new int[]{2, 1, 0}) {
            tap(main, tabs[i]);
            assertEquals(i, pager.getCurrentItem());
            assertTrue(main.findViewById(tabs[i]).isSelected());
        }
        Class<?>[] shown = {FindFragment.class, MessageFragment.class, MeFragment.class};
        for (int i = 0; i < 3; i++) {
            assertTrue(shown[i].isInstance(((FragmentPagerAdapter) pager.getAdapter()).getItem(i)));
            assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView() != null);
        }
        // FindFragment asks for permissions on the main screen's behalf (1001); a refusal is told.
        tap(main, R.id.iv_camera);
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1001, asked.requestCode);
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        assertEquals("请开启相关权限", toast());
    }

    @Test
    public void giftBagIsOfferedAndClaimed() {
        newAccount(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DialogFragment bag = awaitDialog(main, "GiftBagDialog");
        bag.getView().findViewById(R.id.iv_gift_bag).performClick();
        StandIn.await(() -> "领取成功，获得66花币".equals(toast()));
    }

    @Test
    public void settingsSendFeedbackAndSignOut() {
        StandIn.signIn(app(), "13800000004");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(setting, R.id.tv_submit);
        assertEquals("请输入反馈内容", toast());
        type(setting, R.id.et_content, "希望增加夜间模式");
        type(setting, R.id.et_email, "zhao@example.com");
        tap(setting, R.id.tv_submit);
        StandIn.await(() -> "感谢您的反馈".equals(toast()));

        tap(setting, R.id.tv_logout);
        DialogFragment confirm = (DialogFragment) setting.getSupportFragmentManager().findFragmentByTag("ConfirmDialog");
        confirm.getView().findViewById(R.id.tv_confirm).performClick();
        awaitStarted(LoginActivity.class);
        assertEquals("", token());
        assertEquals(null, MyApp.getInstance().getUserInfo());
    }

    @Test
    public void expiredSessionGoesBackToLogin() {
        StandIn.start();
        PrefUtil.putValueToSpMap(app(), "token", "expired");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        type(setting, R.id.et_content, "还在吗");
        tap(setting, R.id.tv_submit);
        Intent login = awaitStarted(LoginActivity.class);
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", token());
        assertEquals("登录已过期，请重新登录", toast());
    }
}
