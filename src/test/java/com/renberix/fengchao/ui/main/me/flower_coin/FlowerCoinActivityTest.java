package com.renberix.fengchao.ui.main.me.flower_coin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renberix.fengchao.R;
import com.renberix.fengchao.config.Constant;
import com.renberix.fengchao.dialog.LoadingDialog;
import com.renberix.fengchao.support.StandIn;
import com.renberix.fengchao.ui.main.People;
import com.renberix.fengchao.ui.main.dialog.BuyFlowerDialog;
import com.renberix.fengchao.ui.main.dialog.PayTypeDialog;
import com.renberix.fengchao.ui.main.me.PayResultActivity;
import com.renberix.fengchao.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J28: the coin history under the balance; J27: buying coins, paid by WeChat and by Alipay, ends unpaid. */
@RunWith(RobolectricTestRunner.class)
public class FlowerCoinActivityTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void listsTheBoughtAndTheSentCoinsUnderTheBalance() {
        People.newUser(ctx, "花币账本", 1, "");
        People.call(People.api().sendGiftBag(People.map()));
        People.call(People.api().sendFlowers(People.map("find_id", 1, "flower_num", 1, "flower_bi", 1)));
        FlowerCoinActivity activity = open(66);
        BuyFlowerFragment bought = page(activity, BuyFlowerFragment.class);
        StandIn.await(() -> People.text(bought.recyclerView, "充值花币") != null);
        assertEquals("66", number(People.text(bought.recyclerView, "充值花币")));
        StandIn.await(() -> "65".contentEquals(activity.tvFlowerCoin.getText()));

        activity.tvSendFlowerList.performClick();
        SendFlowerFragment sent = page(activity, SendFlowerFragment.class);
        StandIn.await(() -> People.text(sent.recyclerView, "送出1朵玫瑰") != null);
        assertEquals("-1", number(People.text(sent.recyclerView, "送出1朵玫瑰")));
    }

    @Test
    public void emptyHistoriesSayWhatIsMissing() {
        People.newUser(ctx, "新来的", 1, "");
        FlowerCoinActivity activity = open(0);
        BuyFlowerFragment bought = page(activity, BuyFlowerFragment.class);
        StandIn.await(() -> People.text(bought.recyclerView, "暂无充值记录~") != null);
        assertEquals("没有更多数据了~", ShadowToast.getTextOfLatestToast());
        activity.tvSendFlowerList.performClick();
        SendFlowerFragment sent = page(activity, SendFlowerFragment.class);
        StandIn.await(() -> People.text(sent.recyclerView, "暂无消费记录~") != null);
    }

    @Test
    public void buyingCoinsEndsOnThePayResultScreenUnpaid() {
        People.newUser(ctx, "买花币", 1, "");
        FlowerCoinActivity activity = open(0);
        FragmentManager fm = activity.getSupportFragmentManager();
        activity.findViewById(R.id.tv_buy_flower).performClick();
        View buy = People.dialog(fm, BuyFlowerDialog.class);
        ListView packages = buy.findViewById(R.id.lv_coin);
        StandIn.await(() -> packages.getAdapter().getCount() == 4);
        packages.performItemClick(packages.getAdapter().getView(2, null, packages), 2, 2);
        buy.findViewById(R.id.tv_pay).performClick();
        View pay = People.dialog(fm, PayTypeDialog.class);
        assertEquals("98", ((TextView) pay.findViewById(R.id.tv_money)).getText().toString());

        // WeChat (the default): the order goes out, then WeChat answers cancelled, then failed.
        pay.findViewById(R.id.tv_pay).performClick();
        StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(LoadingDialog.class, ShadowDialog.getLatestDialog().getClass());
        weChatAnswers(-2);
        assertEquals("用户取消支付", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        weChatAnswers(-1);
        assertEquals("订单支付失败，请联系管理员", ShadowToast.getTextOfLatestToast());
        assertUnpaidResult(shadowOf(activity).getNextStartedActivity());

        // Alipay, from the same dialog: the stand-in answers that the order was not paid.
        pay.findViewById(R.id.ll_alipay).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        Intent[] next = new Intent[1];
        StandIn.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertUnpaidResult(next[0]);
        assertEquals("订单支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, People.call(People.api().buyFlowerList(People.map("page", 1))).getData().getAll_flower_num());
    }

    private void assertUnpaidResult(Intent intent) {
        assertEquals(PayResultActivity.class.getName(), intent.getComponent().getClassName());
        PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class, intent).setup().get();
        assertEquals("支付失败", ((TextView) result.findViewById(R.id.tv_status)).getText().toString());
    }

    /** WeChat's answer to the payment, delivered to the app's WXPayEntryActivity as the WeChat app delivers it. */
    private void weChatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=" + Constant.WECHAT_APPID;
        Intent intent = new Intent(ctx, WXPayEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_PAY_BY_WX)
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, "com.tencent.mm"));
        Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup();
        StandIn.await(() -> true);
    }

    private FlowerCoinActivity open(int coins) {
        return Robolectric.buildActivity(FlowerCoinActivity.class,
                new Intent(ctx, FlowerCoinActivity.class).putExtra("flower_bi", coins)).setup().get();
    }

    private static <F extends Fragment> F page(FlowerCoinActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String number(TextView type) {
        return ((TextView) People.row(type).findViewById(R.id.tv_number)).getText().toString();
    }
}
