package com.renberix.fengchao.ui.main.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.renberix.fengchao.R;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.support.StandIn;
import com.renberix.fengchao.ui.main.People;
import com.renberix.fengchao.ui.main.find.FindsDetailActivity;
import com.renberix.fengchao.ui.main.find.FlowerRankActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J16: sending flowers to a post from its detail, and what the server's codes 1 and 101 do to the dialog. */
@RunWith(RobolectricTestRunner.class)
public class SendFlowerDialogTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void aNewUserSendsARoseAndTheCountAndRankingChange() {
        People.newUser(ctx, "收花人", 2, "shr_1");
        int post = People.post("等一朵玫瑰" + System.nanoTime());
        People.newUser(ctx, "送花新人", 1, "");
        People.call(People.api().sendGiftBag(People.map()));
        FindsDetailActivity detail = open(post);
        TextView count = detail.findViewById(R.id.tv_flower_num);
        assertEquals("送花", count.getText().toString());

        View send = sendDialog(detail);
        send.findViewById(R.id.ll_flower1).performClick();
        View result = People.dialog(detail.getSupportFragmentManager(), SendFlowerResultDialog.class);
        assertEquals("收花人", text(result, R.id.tv_nickname));
        assertEquals("送花成功，可以添加TA的微信啦", text(result, R.id.tv_message));
        StandIn.await(() -> "1".contentEquals(count.getText()));

        detail.findViewById(R.id.iv_flower_more).performClick();
        Intent rank = shadowOf(detail).getNextStartedActivity();
        FlowerRankActivity ranking = Robolectric.buildActivity(FlowerRankActivity.class, rank).setup().get();
        StandIn.await(() -> People.text(ranking.getWindow().getDecorView(), "送花新人") != null);
    }

    @Test
    public void code1ClosesTheDialogAndOpensTheBuyChain() {
        People.newUser(ctx, "没有花币", 1, "");
        FindsDetailActivity detail = open(1);
        FragmentManager fm = detail.getSupportFragmentManager();
        sendDialog(detail).findViewById(R.id.ll_flower1).performClick();

        View tip = People.dialog(fm, FlowerCoinTipDialog.class);
        assertNull(fm.findFragmentByTag("SendFlowerDialog"));
        assertEquals("花币不足，是否充值？", text(tip, R.id.tv_tip));
        tip.findViewById(R.id.tv_confirm).performClick();
        View buy = People.dialog(fm, BuyFlowerDialog.class);
        ListView packages = buy.findViewById(R.id.lv_coin);
        StandIn.await(() -> packages.getAdapter().getCount() == 4);
        buy.findViewById(R.id.tv_pay).performClick();
        assertEquals("10", text(People.dialog(fm, PayTypeDialog.class), R.id.tv_money));
    }

    @Test
    public void code101ClosesTheDialogWithItsToast() {
        People.newUser(ctx, "一百零一", 1, "");
        FindsDetailActivity detail = open(1);
        sendDialog(detail);
        SendFlowerDialog dialog = (SendFlowerDialog) detail.getSupportFragmentManager().findFragmentByTag("SendFlowerDialog");
        dialog.onErrorCode(new Gson().fromJson("{\"code\":101,\"msg\":\"没有获取到花币数据\"}", HttpResult.class));
        StandIn.await(() -> !dialog.isAdded());
        assertEquals("没有获取到花币数据", ShadowToast.getTextOfLatestToast());
    }

    private FindsDetailActivity open(int post) {
        FindsDetailActivity detail = Robolectric.buildActivity(FindsDetailActivity.class,
                new Intent(ctx, FindsDetailActivity.class).putExtra("find_id", post).putExtra("pos", 0)).setup().get();
        StandIn.await(() -> detail.findViewById(R.id.tv_flower_num) != null
                && ((TextView) detail.findViewById(R.id.tv_flower_num)).length() > 0);
        return detail;
    }

    /** Taps the post's flower button; returns the dialog once its three options are shown. */
    private View sendDialog(FindsDetailActivity detail) {
        detail.findViewById(R.id.ll_flower_num).performClick();
        View send = People.dialog(detail.getSupportFragmentManager(), SendFlowerDialog.class);
        StandIn.await(() -> "1朵玫瑰".equals(text(send, R.id.tv_flower_num1)));
        return send;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
