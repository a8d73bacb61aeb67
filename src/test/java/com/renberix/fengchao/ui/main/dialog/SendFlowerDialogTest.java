/*
 * Tests sending flowers from a post's detail screen through SendFlowerDialog and the dialogs it
 * hands off to. The first test sets up a receiver with a post and a sender who claims the gift
 * bag, then follows one rose to SendFlowerResultDialog and the updated count. The second follows a
 * user without coins through FlowerCoinTipDialog, BuyFlowerDialog and PayTypeDialog, then feeds a
 * 101 error to onErrorCode. The private send helper opens the dialog and waits until its options
 * are shown before returning.
 */
package com.renberix.fengchao.ui.main.dialog;

import static com.renberix.fengchao.support.StandIn.fragment;
import static com.renberix.fengchao.support.StandIn.tap;
import static com.renberix.fengchao.support.StandIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renberix.fengchao.R;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.support.StandIn;
import com.renberix.fengchao.ui.main.find.FindsDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sending flowers to a post from its detail, and what the server's codes 1 and 101 do to the dialog. */
@RunWith(RobolectricTestRunner.class)
public class SendFlowerDialogTest {
    @Rule
    public final TestRule standIn = StandIn.rule();

    @Test
    public void aNewUserSendsARoseAndTheCountChanges() {
        StandIn.newUser("收花人", 2, "shr_1");
        // publish returns the new post's id, which detail then opens.
        int post = StandIn.publish("type", 1, "content", "等一朵玫瑰");
        StandIn.newUser("送花新人", 1, "");
        // The sender claims the gift bag before opening the post, which gives it coins to send.
        StandIn.call(StandIn.api().sendGiftBag(StandIn.map()));
        FindsDetailActivity detail = StandIn.detail(post);
        TextView count = detail.findViewById(R.id.tv_flower_num);
        // With no flowers yet, the count shows the word 送花 instead of a number.
        assertEquals("送花", count.getText().toString());

        detail.findViewById(R.id.ll_flower_num).performClick();
        // executePendingTransactions makes the dialog findable by tag right after the click.
        detail.getSupportFragmentManager().executePendingTransactions();
        View send = detail.getSupportFragmentManager().findFragmentByTag("SendFlowerDialog").requireView();
        send.findViewById(R.id.ll_flower1).performClick(); // before the options have come: nothing to send yet
        // The first option reads 1朵玫瑰 once the options have loaded.
        StandIn.await(() -> "1朵玫瑰".equals(text(send, R.id.tv_flower_num1)));
        tap(send.findViewById(R.id.ll_flower1));
        View result = fragment(detail, SendFlowerResultDialog.class).requireView();
        assertEquals("收花人", text(result, R.id.tv_nickname));
        assertEquals("送花成功，可以添加TA的微信啦", text(result, R.id.tv_message));
        // contentEquals compares the CharSequence directly; the count changes from the word to 1.
        StandIn.await(() -> "1".contentEquals(count.getText()));
    }

    @Test
    public void code1OpensTheBuyChainAndCode101JustClosesTheDialog() {
        StandIn.newUser("没有花币", 1, "");
        // Post 1 is opened by id for a user with no coins.
        FindsDetailActivity detail = StandIn.detail(1);
        tap(send(detail).findViewById(R.id.ll_flower1));
        View tip = fragment(detail, FlowerCoinTipDialog.class).requireView();
        // Code 1 removes the send dialog and shows the tip in its place.
        assertNull(detail.getSupportFragmentManager().findFragmentByTag("SendFlowerDialog"));
        assertEquals("花币不足，是否充值？", text(tip, R.id.tv_tip));
        tap(tip.findViewById(R.id.tv_confirm));
        View buy = fragment(detail, BuyFlowerDialog.class).requireView();
        // The buy list counts as ready once its adapter holds four entries.
        StandIn.await(() -> ((ListView) buy.findViewById(R.id.lv_coin)).getAdapter().getCount() == 4);
        tap(buy.findViewById(R.id.tv_pay));
        // Paying without picking an entry shows 10 as the amount.
        assertEquals("10", text(fragment(detail, PayTypeDialog.class).requireView(), R.id.tv_money));

        send(detail);
        SendFlowerDialog dialog = fragment(detail, SendFlowerDialog.class);
        // onErrorCode is called directly with a 101 result parsed by Gson, so the error path runs
        // without any request.
        dialog.onErrorCode(new Gson().fromJson("{\"code\":101,\"msg\":\"没有获取到花币数据\"}", HttpResult.class));
        // Code 101 dismisses the dialog and shows the server message as a toast.
        StandIn.await(() -> !dialog.isAdded());
        assertEquals("没有获取到花币数据", StandIn.toast());
    }

    /** Taps the post's flower button; returns the dialog once its three options are shown. */
    private static View send(FindsDetailActivity detail) {
        tap(detail.findViewById(R.id.ll_flower_num));
        View send = fragment(detail, SendFlowerDialog.class).requireView();
        // Polled, because taps made before the options arrive send nothing.
        StandIn.await(() -> "1朵玫瑰".equals(text(send, R.id.tv_flower_num1)));
        return send;
    }
}
