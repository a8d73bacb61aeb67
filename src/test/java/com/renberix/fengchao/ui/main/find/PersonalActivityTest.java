/*
 * Tests another user's profile screen. Each test creates the profile's owner with StandIn.newUser
 * and then the account that views the profile. open starts the screen for a user id and waits for
 * the title, whose text only appears once the profile has loaded. The tests cover the following:
 * following, unfollowing through a confirm dialog, reporting the user, and a post's
 * share-and-report sheet. They also cover follow on a missing user, the unfollow dialog surviving
 * recreate, and how the WeChat number is gated.
 */
package com.renberix.fengchao.ui.main.find;

import static com.renberix.fengchao.support.StandIn.fragment;
import static com.renberix.fengchao.support.StandIn.opens;
import static com.renberix.fengchao.support.StandIn.tap;
import static com.renberix.fengchao.support.StandIn.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.renberix.fengchao.R;
import com.renberix.fengchao.dialog.ReportDialog;
import com.renberix.fengchao.dialog.ShareReportDialog;
import com.renberix.fengchao.support.StandIn;
import com.renberix.fengchao.ui.main.dialog.VipTipDialog;
import com.renberix.fengchao.ui.main.dialog.WeChatDialog;
import com.renberix.fengchao.ui.main.dialog.WechatTipDialog;
import com.renberix.fengchao.ui.main.me.fans.FollowDialog;
import com.renberix.fengchao.ui.main.me.vip.VipActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Another user's profile with their posts; follow, unfollow, the WeChat number and reporting the user. */
/* A tall screen, so that the posts below the profile header are laid out. */
@Config(qualifiers = "w360dp-h1600dp")
@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {
    @Rule
    public final TestRule standIn = StandIn.rule();

    private static PersonalActivity open(int userId) {
        PersonalActivity activity = StandIn.open(PersonalActivity.class,
                new Intent(StandIn.app(), PersonalActivity.class).putExtra("user_id", userId));
        // The title stays empty until the profile arrives, so a non-empty title shows that loading
        // has finished.
        StandIn.await(() -> activity.tvTitle.getText().length() > 0);
        return activity;
    }

    @Test
    public void showsTheProfileFollowsUnfollowsAndReports() {
        int her = StandIn.newUser("苏苏", 2, "susu_88");
        String content = "海边的日落" + System.nanoTime();
        // Published while the owner is still the signed-in account, so the post lands on her
        // profile.
        StandIn.publish("type", 1, "content", content);
        StandIn.newUser("阿杰", 1, "");
        PersonalActivity activity = open(her);
        assertEquals("苏苏", activity.tvTitle.getText().toString());
        StandIn.await(() -> text(activity.recyclerView, content) != null);
        assertEquals(View.VISIBLE, activity.llWeChat.getVisibility());
        assertEquals("关注", activity.tv_follow.getText().toString());

        // Following switches the label straight to the followed state; unfollowing below first
        // asks through FollowDialog.
        tap(activity.ll_follow);
        StandIn.await(() -> "已关注".contentEquals(activity.tv_follow.getText()));
        tap(activity.ll_follow);
        tap(fragment(activity, FollowDialog.class).requireView().findViewById(R.id.tv_confirm));
        StandIn.await(() -> "关注".contentEquals(activity.tv_follow.getText()));

        tap(activity.ivWarning);
        ViewGroup reasons = fragment(activity, ReportDialog.class).requireView().findViewById(R.id.fl_content);
        // Report reasons load after the dialog opens, so the test waits for at least one before
        // tapping the first.
        StandIn.await(() -> reasons.getChildCount() > 0);
        tap(reasons.getChildAt(0));
        StandIn.await(() -> "举报成功，我们会尽快处理".equals(StandIn.toast()));

        // The post row's more button opens the share-and-report sheet, whose report entry is
        // checked.
        tap(StandIn.row(text(activity.recyclerView, content)).findViewById(R.id.iv_more));
        assertEquals("举报", text(fragment(activity, ShareReportDialog.class).requireView(), R.id.tv_report));
    }

    /** Follow waits for the profile; the question before unfollowing survives turning the screen. */
    @Test
    public void followWaitsForTheProfileAndItsQuestionSurvivesTurningTheScreen() {
        StandIn.newUser("阿远", 1, "");
        // 987654 is a user id expected to have no profile; the screen toasts.
        PersonalActivity missing = StandIn.open(PersonalActivity.class,
                new Intent(StandIn.app(), PersonalActivity.class).putExtra("user_id", 987654));
        StandIn.await(() -> ShadowToast.showedToast("用户不存在"));
        // Tapping follow with no profile loaded must not throw.
        tap(missing.ll_follow);

        int her = StandIn.newUser("阿月", 2, "ayue_1");
        StandIn.newUser("阿星", 1, "");
        // Followed through the API before the screen opens, so the profile starts in the followed
        // state.
        StandIn.call(StandIn.api().focus(StandIn.map("user_id", her)));
        ActivityController<PersonalActivity> screen = Robolectric.buildActivity(PersonalActivity.class,
                new Intent(StandIn.app(), PersonalActivity.class).putExtra("user_id", her)).setup();
        try {
            StandIn.await(() -> "已关注".contentEquals(screen.get().tv_follow.getText()));
            tap(screen.get().ll_follow);
            // fragment() confirms the dialog is shown before the screen is recreated.
            fragment(screen.get(), FollowDialog.class);
            // recreate rebuilds the activity; the dialog must come back from the fragment manager
            // with its title still set.
            screen.recreate();
            View restored = fragment(screen.get(), FollowDialog.class).requireView();
            assertEquals("确定不再关注TA了吗", text(restored, R.id.tv_title));
            tap(restored.findViewById(R.id.tv_confirm));
        } finally {
            screen.pause().stop().destroy();
        }
    }

    /** The WeChat number: a man without VIP is sent to VIP first; others get the number, or the VIP prompt if there is none. */
    @Test
    public void gatesTheWechatNumber() {
        int her = StandIn.newUser("小满", 2, "xiaoman_7");
        int noNumber = StandIn.newUser("阿宁", 2, "");

        StandIn.newUser("大壮", 1, "");
        PersonalActivity gated = open(her);
        // This viewer is gated: VipTipDialog appears, and its confirm button opens VipActivity.
        tap(gated.llWeChat);
        View tip = fragment(gated, VipTipDialog.class).requireView();
        assertEquals("成为风巢娱乐会员\n即可获取微信号", text(tip, R.id.tv_tip));
        opens(tip.findViewById(R.id.tv_confirm), VipActivity.class);

        // A second viewer, created with the same second argument 2 as both profile owners, is
        // shown the number directly.
        StandIn.newUser("阿云", 2, "ayun_1");
        PersonalActivity allowed = open(her);
        tap(allowed.llWeChat);
        assertEquals("xiaoman_7", text(fragment(allowed, WeChatDialog.class).requireView(), R.id.tv_wechat_number));

        // The owner with an empty WeChat number gives WechatTipDialog instead, whose confirm also
        // leads to VipActivity.
        PersonalActivity none = open(noNumber);
        tap(none.llWeChat);
        opens(fragment(none, WechatTipDialog.class).requireView().findViewById(R.id.tv_confirm), VipActivity.class);
    }
}
