package com.renberix.fengchao.ui.main.find;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renberix.fengchao.R;
import com.renberix.fengchao.dialog.ReportDialog;
import com.renberix.fengchao.dialog.ShareReportDialog;
import com.renberix.fengchao.support.StandIn;
import com.renberix.fengchao.ui.main.People;
import com.renberix.fengchao.ui.main.dialog.VipTipDialog;
import com.renberix.fengchao.ui.main.dialog.WeChatDialog;
import com.renberix.fengchao.ui.main.dialog.WechatTipDialog;
import com.renberix.fengchao.ui.main.me.fans.FollowDialog;
import com.renberix.fengchao.ui.main.me.vip.VipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J22: another user's profile with their posts; follow, unfollow, the WeChat number and reporting the user. */
/* A tall screen, so that the posts below the profile header are laid out. */
@Config(qualifiers = "w360dp-h1600dp")
@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    private PersonalActivity open(int userId) {
        PersonalActivity activity = Robolectric.buildActivity(PersonalActivity.class,
                new Intent(ctx, PersonalActivity.class).putExtra("user_id", userId)).setup().get();
        StandIn.await(() -> activity.tvTitle.getText().length() > 0);
        return activity;
    }

    @Test
    public void showsTheProfileFollowsUnfollowsAndReports() {
        int her = People.newUser(ctx, "苏苏", 2, "susu_88");
        String content = "海边的日落" + System.nanoTime();
        People.post(content);
        People.newUser(ctx, "阿杰", 1, "");
        PersonalActivity activity = open(her);
        assertEquals("苏苏", activity.tvTitle.getText().toString());
        StandIn.await(() -> People.text(activity.recyclerView, content) != null);
        assertEquals(View.VISIBLE, activity.llWeChat.getVisibility());
        assertEquals("关注", activity.tv_follow.getText().toString());

        activity.ll_follow.performClick();
        StandIn.await(() -> "已关注".contentEquals(activity.tv_follow.getText()));
        activity.ll_follow.performClick();
        People.dialog(activity.getSupportFragmentManager(), FollowDialog.class).findViewById(R.id.tv_confirm).performClick();
        StandIn.await(() -> "关注".contentEquals(activity.tv_follow.getText()));

        activity.ivWarning.performClick();
        ViewGroup reasons = People.dialog(activity.getSupportFragmentManager(), ReportDialog.class).findViewById(R.id.fl_content);
        StandIn.await(() -> reasons.getChildCount() > 0);
        reasons.getChildAt(0).performClick();
        StandIn.await(() -> "举报成功，我们会尽快处理".equals(ShadowToast.getTextOfLatestToast()));

        People.row(People.text(activity.recyclerView, content)).findViewById(R.id.iv_more).performClick();
        View more = People.dialog(activity.getSupportFragmentManager(), ShareReportDialog.class);
        assertEquals("举报", ((TextView) more.findViewById(R.id.tv_report)).getText().toString());
    }

    /** The WeChat number: a man without VIP is sent to VIP first; others get the number, or the VIP prompt if there is none. */
    @Test
    public void gatesTheWechatNumber() {
        int her = People.newUser(ctx, "小满", 2, "xiaoman_7");
        int noNumber = People.newUser(ctx, "阿宁", 2, "");

        People.newUser(ctx, "大壮", 1, "");
        PersonalActivity gated = open(her);
        gated.llWeChat.performClick();
        View tip = People.dialog(gated.getSupportFragmentManager(), VipTipDialog.class);
        assertEquals("成为风巢娱乐会员\n即可获取微信号", ((TextView) tip.findViewById(R.id.tv_tip)).getText().toString());
        tip.findViewById(R.id.tv_confirm).performClick();
        assertEquals(VipActivity.class.getName(), shadowOf(gated).getNextStartedActivity().getComponent().getClassName());

        People.newUser(ctx, "阿云", 2, "ayun_1");
        PersonalActivity allowed = open(her);
        allowed.llWeChat.performClick();
        View number = People.dialog(allowed.getSupportFragmentManager(), WeChatDialog.class);
        assertEquals("xiaoman_7", ((TextView) number.findViewById(R.id.tv_wechat_number)).getText().toString());

        PersonalActivity none = open(noNumber);
        none.llWeChat.performClick();
        People.dialog(none.getSupportFragmentManager(), WechatTipDialog.class).findViewById(R.id.tv_confirm).performClick();
        assertEquals(VipActivity.class.getName(), shadowOf(none).getNextStartedActivity().getComponent().getClassName());
    }
}
