/*
 * Exercises FlowerCoinActivity, which is opened with a coin count in the flower_bi extra and has a
 * bought list and a sent list. The first test checks the empty history, then the rows left by the
 * gift bag call and by one sent flower. The second test buys a package through BuyFlowerDialog and
 * PayTypeDialog. WeChat's answers are delivered by weChatAnswers, and Alipay is then tried from
 * the same dialog. Both payments end on PayResultActivity with a failed status, and no coins are
 * credited.
 */
package com.renberix.fengchao.ui.main.me.flower_coin;

import static com.renberix.fengchao.support.StandIn.fragment;
import static com.renberix.fengchao.support.StandIn.tap;
import static com.renberix.fengchao.support.StandIn.text;
import static com.renberix.fengchao.support.StandIn.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.renberix.fengchao.R;
import com.renberix.fengchao.config.Constant;
import com.renberix.fengchao.dialog.LoadingDialog;
import com.renberix.fengchao.support.StandIn;
import com.renberix.fengchao.ui.main.dialog.BuyFlowerDialog;
import com.renberix.fengchao.ui.main.dialog.PayTypeDialog;
import com.renberix.fengchao.ui.main.me.PayResultActivity;
import com.renberix.fengchao.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The coin history under the balance; buying coins, paid by WeChat and by Alipay, ends unpaid. */
@RunWith(RobolectricTestRunner.class)
public class FlowerCoinActivityTest {
    @Rule
    public final TestRule standIn = StandIn.rule();

    @Test
    public void listsTheBoughtAndTheSentCoinsUnderTheBalance() {
        StandIn.newUser("花币账本", 1, "");
        FlowerCoinActivity empty = open(0);
        // An empty history both toasts that there is no more data and shows the no-recharge
        // placeholder in the bought list.
        StandIn.await(() -> "没有更多数据了~".equals(toast()) && text(fragment(empty, BuyFlowerFragment.class).recyclerView, "暂无充值记录~") != null);

        // After these calls the bought list holds a row of 66 coins, and the sent list holds one
        // rose, shown as -1.
        StandIn.call(StandIn.api().sendGiftBag(StandIn.map()));
        StandIn.call(StandIn.api().sendFlowers(StandIn.map("find_id", 1, "flower_num", 1, "flower_bi", 1)));
        FlowerCoinActivity activity = open(66);
        RecyclerView bought = fragment(activity, BuyFlowerFragment.class).recyclerView;
        StandIn.await(() -> text(bought, "充值花币") != null);
        assertEquals("66", text(StandIn.row(text(bought, "充值花币")), R.id.tv_number));
        // The extra passed in was 66, but the balance shown settles at 65, one coin below 66 after
        // the one flower sent.
        StandIn.await(() -> "65".contentEquals(activity.tvFlowerCoin.getText()));
        tap(activity.tvSendFlowerList);
        RecyclerView sent = fragment(activity, SendFlowerFragment.class).recyclerView;
        StandIn.await(() -> text(sent, "送出1朵玫瑰") != null);
        assertEquals("-1", text(StandIn.row(text(sent, "送出1朵玫瑰")), R.id.tv_number));
    }

    @Test
    public void buyingCoinsEndsOnThePayResultScreenUnpaid() {
        StandIn.newUser("买花币", 1, "");
        FlowerCoinActivity activity = open(0);
        tap(activity.findViewById(R.id.tv_buy_flower));
        View buy = fragment(activity, BuyFlowerDialog.class).requireView();
        ListView packages = buy.findViewById(R.id.lv_coin);
        // The four packages load asynchronously. The one at position 2 is chosen by an item click
        // on the view its adapter builds, and the pay dialog then shows 98.
        StandIn.await(() -> packages.getAdapter().getCount() == 4);
        packages.performItemClick(packages.getAdapter().getView(2, null, packages), 2, 2);
        tap(buy.findViewById(R.id.tv_pay));
        View pay = fragment(activity, PayTypeDialog.class).requireView();
        assertEquals("98", text(pay, R.id.tv_money));

        // WeChat (the default): the order goes out, then WeChat answers cancelled, then failed.
        tap(pay.findViewById(R.id.tv_pay));
        // The loading dialog shown while the order goes out must close before WeChat's answer is
        // delivered.
        StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(LoadingDialog.class, ShadowDialog.getLatestDialog().getClass());
        // A cancel answer (-2) only toasts and starts nothing. A failure answer (-1) toasts and
        // also starts PayResultActivity.
        weChatAnswers(-2);
        assertEquals("用户取消支付", toast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        weChatAnswers(-1);
        assertEquals("订单支付失败，请联系管理员", toast());
        assertUnpaidResult(StandIn.started(PayResultActivity.class));

        // Alipay, from the same dialog: the stand-in answers that the order was not paid.
        tap(pay.findViewById(R.id.ll_alipay));
        tap(pay.findViewById(R.id.tv_pay));
        assertUnpaidResult(StandIn.started(PayResultActivity.class));
        assertEquals("订单支付失败", toast());
        // all_flower_num stays 0, so neither failed payment credited coins.
        assertEquals(0, StandIn.call(StandIn.api().buyFlowerList(StandIn.map("page", 1))).getData().getAll_flower_num());
    }

    private static void assertUnpaidResult(Intent intent) {
        // The captured intent is replayed into PayResultActivity, and its tv_status must show the
        // failed text.
        assertEquals("支付失败", text(StandIn.open(PayResultActivity.class, intent).findViewById(android.R.id.content), R.id.tv_status));
    }

    /** WeChat's answer to the payment, delivered to the app's WXPayEntryActivity as the WeChat app delivers it. */
    private static void weChatAnswers(int errCode) {
        // The errCode is written into the extras through PayResp.toBundle, the same way the SDK
        // reads a response back.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // The remaining extras mirror the intent the WeChat app sends back to WXPayEntryActivity;
        // the content names this app's WeChat app id.
        String content = "weixin://sendresp?appid=" + Constant.WECHAT_APPID;
        StandIn.open(WXPayEntryActivity.class, new Intent(StandIn.app(), WXPayEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_PAY_BY_WX)
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, "com.tencent.mm")));
        StandIn.await(() -> true);
    }

    private static FlowerCoinActivity open(int coins) {
        // The balance passed here is only the starting value, as the first test shows when the
        // screen settles at 65.
        return StandIn.open(FlowerCoinActivity.class, new Intent(StandIn.app(), FlowerCoinActivity.class).putExtra("flower_bi", coins));
    }
}
