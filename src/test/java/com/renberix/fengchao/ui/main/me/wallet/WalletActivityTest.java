package com.renberix.fengchao.ui.main.me.wallet;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renberix.fengchao.R;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.MyBankCard;
import com.renberix.fengchao.support.StandIn;
import com.renberix.fengchao.ui.main.People;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J31: the wallet, its tabs and its bank-card gate; J32: a withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void showsTheBalanceAndEachTab() {
        StandIn.signIn(ctx, "13800000001");
        double balance = People.call(People.api().walletIncomeList(People.map("page", 1))).getData().getBalance();
        WalletActivity wallet = open();
        StandIn.await(() -> String.valueOf(balance).contentEquals(wallet.tvIncome.getText())
                && "+6.00".equals(amount(tab(wallet, IncomeMoneyFragment.class), "收款服务费（2024-05-02）")));
        wallet.tvIncomeList.performClick();
        StandIn.await(() -> "+200.00".equals(amount(tab(wallet, IncomeFragment.class), "收款")));
        wallet.tvWithdrawalList.performClick();
        StandIn.await(() -> People.text(tab(wallet, CashOutFragment.class), "80.00") != null);
    }

    @Test
    public void withdrawsAnAmountWithinTheBalance() {
        StandIn.signIn(ctx, "13800000001");
        WalletActivity wallet = open();
        wallet.findViewById(R.id.tv_withdrawal).performClick();
        Intent[] next = new Intent[1];
        StandIn.await(() -> (next[0] = shadowOf(wallet).getNextStartedActivity()) != null);
        WithdrawalActivity withdrawal = Robolectric.buildActivity(WithdrawalActivity.class, next[0]).setup().get();
        assertEquals("招商银行", withdrawal.tvBankName.getText().toString());
        String before = withdrawal.tvAllMoney.getText().toString();
        withdrawal.tvAllInput.performClick();
        assertEquals(before, withdrawal.etMoney.getText().toString());
        withdrawal.etMoney.setText("1.00");
        withdrawal.tvConfirm.performClick();
        StandIn.await(withdrawal::isFinishing);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());

        WalletActivity after = open();
        after.tvWithdrawalList.performClick();
        StandIn.await(() -> People.text(tab(after, CashOutFragment.class), "1.00") != null
                && String.valueOf(new BigDecimal(before).subtract(BigDecimal.ONE).doubleValue()).contentEquals(after.tvIncome.getText()));
    }

    @Test
    public void aWithdrawalBeyondTheBalanceIsRefusedAndTheScreenStays() {
        StandIn.signIn(ctx, "13800000001");
        MyBankCard card = People.call(People.api().myBankCard(People.map())).getData();
        WithdrawalActivity withdrawal = Robolectric.buildActivity(WithdrawalActivity.class,
                new Intent(ctx, WithdrawalActivity.class).putExtra("mybankcard", card)).setup().get();
        withdrawal.etMoney.setText("99999");
        withdrawal.tvConfirm.performClick();
        StandIn.await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(withdrawal.isFinishing());
    }

    @Test
    public void theBankCardStateDecidesWhereTheCardButtonLeads() {
        People.newUser(ctx, "还没绑卡", 1, "");
        WalletActivity wallet = open();
        wallet.findViewById(R.id.ll_bind_bank_card).performClick();
        assertStarted(wallet, BindBankCardActivity.class);
        assertEquals("尚未提交银行卡信息", ShadowToast.getTextOfLatestToast());
        // The stand-in takes a complete submission as verified, so it never answers 02 or 09 itself.
        wallet.onBindBankCardResultSuccess(state("02", "资料已提交，请耐心等待"));
        assertEquals("资料已提交，请耐心等待", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(wallet).getNextStartedActivity());
        wallet.onBindBankCardResultSuccess(state("09", "审核失败，请重新提交"));
        assertEquals("审核失败，请重新提交", ShadowToast.getTextOfLatestToast());
        assertEquals(BindBankCardActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());

        StandIn.signIn(ctx, "13800000001");
        wallet.findViewById(R.id.ll_bind_bank_card).performClick();
        Intent card = assertStarted(wallet, BankCardActivity.class);
        BankCardActivity bankCard = Robolectric.buildActivity(BankCardActivity.class, card).setup().get();
        StandIn.await(() -> "6225880137706668".contentEquals(bankCard.tvBankCardNo.getText()));
        assertEquals("招商银行", bankCard.tvBankName.getText().toString());
    }

    private WalletActivity open() {
        return Robolectric.buildActivity(WalletActivity.class, new Intent(ctx, WalletActivity.class).putExtra("balance", 0d))
                .setup().get();
    }

    private static Intent assertStarted(WalletActivity wallet, Class<?> screen) {
        Intent[] next = new Intent[1];
        StandIn.await(() -> (next[0] = shadowOf(wallet).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private static HttpResult<HashMap<String, Object>> state(String state, String note) {
        return new Gson().fromJson("{\"code\":0,\"data\":{\"state\":\"" + state + "\",\"note\":\"" + note + "\"}}",
                new TypeToken<HttpResult<HashMap<String, Object>>>() { }.getType());
    }

    private static RecyclerView tab(WalletActivity wallet, Class<? extends Fragment> type) {
        for (Fragment f : wallet.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f.getView().findViewById(R.id.swipe_target);
            }
        }
        return null;
    }

    /** The amount on the row of list whose type reads type, or null. */
    private static String amount(RecyclerView list, String type) {
        TextView label = People.text(list, type);
        return label == null ? null : ((TextView) People.row(label).findViewById(R.id.tv_income)).getText().toString();
    }
}
