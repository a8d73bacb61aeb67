/*
 * Tests the wallet screen against StandIn's backend. It covers the balance and the three list
 * tabs, a withdrawal within the balance and one beyond it, and how the bank-card state given to
 * onBindBankCardResultSuccess decides where the card row leads. Every test except the card-state
 * test signs in as one seeded account. The card-state test starts as a new user with no card and
 * signs in partway through. open() always passes a balance extra of 0, so the tests wait for the
 * balance the screen loads itself. state() builds the JSON result the callback is given.
 */
package com.renberix.fengchao.ui.main.me.wallet;

import static com.renberix.fengchao.support.StandIn.fragment;
import static com.renberix.fengchao.support.StandIn.tap;
import static com.renberix.fengchao.support.StandIn.text;
import static com.renberix.fengchao.support.StandIn.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renberix.fengchao.R;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.support.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.HashMap;

/** The wallet, its tabs and its bank-card gate; a withdrawal; a bound card's screen. */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {
    @Rule
    public final TestRule standIn = StandIn.rule();

    @Test
    public void showsTheBalanceAndEachTab() {
        StandIn.signIn("13800000001");
        // The balance comes from the API first and is compared as String.valueOf(double), so 100.5
        // must show as "100.5", not "100.50".
        double balance = StandIn.call(StandIn.api().walletIncomeList(StandIn.map("page", 1))).getData().getBalance();
        WalletActivity wallet = open();
        StandIn.await(() -> String.valueOf(balance).contentEquals(wallet.tvIncome.getText())
                && "+6.00".equals(amount(wallet, IncomeMoneyFragment.class, "收款服务费（2024-05-02）")));
        tap(wallet.tvIncomeList);
        StandIn.await(() -> "+200.00".equals(amount(wallet, IncomeFragment.class, "收款")));
        tap(wallet.tvWithdrawalList);
        StandIn.await(() -> text(fragment(wallet, CashOutFragment.class).requireView(), "80.00") != null);
    }

    @Test
    public void withdrawsAnAmountWithinTheBalance() {
        StandIn.signIn("13800000001");
        WalletActivity wallet = open();
        // The intent the withdrawal button started is reused to open the screen, so it holds the
        // extras WalletActivity put in it.
        WithdrawalActivity withdrawal = StandIn.open(WithdrawalActivity.class,
                StandIn.opens(wallet.findViewById(R.id.tv_withdrawal), WithdrawalActivity.class));
        assertEquals("招商银行", withdrawal.tvBankName.getText().toString());
        String before = withdrawal.tvAllMoney.getText().toString();
        tap(withdrawal.tvAllInput);
        // Tapping tvAllInput copies the whole balance text into the amount field.
        assertEquals(before, withdrawal.etMoney.getText().toString());
        withdrawal.etMoney.setText("1.00");
        tap(withdrawal.tvConfirm);
        StandIn.await(withdrawal::isFinishing);
        assertEquals("提现申请已提交", toast());

        WalletActivity after = open();
        tap(after.tvWithdrawalList);
        StandIn.await(() -> text(fragment(after, CashOutFragment.class).requireView(), "1.00") != null
                && String.valueOf(new BigDecimal(before).subtract(BigDecimal.ONE).doubleValue()).contentEquals(after.tvIncome.getText()));
    }

    @Test
    public void aWithdrawalBeyondTheBalanceIsRefusedAndTheScreenStays() {
        StandIn.signIn("13800000001");
        WithdrawalActivity withdrawal = StandIn.open(WithdrawalActivity.class, new Intent(StandIn.app(), WithdrawalActivity.class)
                .putExtra("mybankcard", StandIn.call(StandIn.api().myBankCard(StandIn.map())).getData()));
        // The test relies on 99999 being more than the seeded account holds.
        withdrawal.etMoney.setText("99999");
        tap(withdrawal.tvConfirm);
        StandIn.await(() -> "余额不足".equals(toast()));
        // After the refusal the progress dialog is closed and the screen stays open for another
        // try.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(withdrawal.isFinishing());
    }

    @Test
    public void theBankCardStateDecidesWhereTheCardButtonLeads() {
        StandIn.newUser("还没绑卡", 1, "");
        WalletActivity wallet = open();
        StandIn.opens(wallet.findViewById(R.id.ll_bind_bank_card), BindBankCardActivity.class);
        assertEquals("尚未提交银行卡信息", toast());
        // The stand-in takes a complete submission as verified, so it never answers 02 or 09 itself.
        wallet.onBindBankCardResultSuccess(state("02", "资料已提交，请耐心等待"));
        assertEquals("资料已提交，请耐心等待", toast());
        // State 02 only shows the note and starts nothing.
        assertNull(shadowOf(wallet).getNextStartedActivity());
        wallet.onBindBankCardResultSuccess(state("09", "审核失败，请重新提交"));
        assertEquals("审核失败，请重新提交", toast());
        // State 09 shows the note and sends the user back to binding.
        StandIn.started(BindBankCardActivity.class);

        // The same wallet instance now belongs to an account with a bound card, so the card row
        // opens BankCardActivity instead.
        StandIn.signIn("13800000001");
        BankCardActivity bankCard = StandIn.open(BankCardActivity.class,
                StandIn.opens(wallet.findViewById(R.id.ll_bind_bank_card), BankCardActivity.class));
        StandIn.await(() -> "6225880137706668".contentEquals(bankCard.tvBankCardNo.getText()));
        assertEquals("招商银行", bankCard.tvBankName.getText().toString());
    }

    private static WalletActivity open() {
        return StandIn.open(WalletActivity.class, new Intent(StandIn.app(), WalletActivity.class).putExtra("balance", 0d));
    }

    private static HttpResult<HashMap<String, Object>> state(String state, String note) {
        // The JSON is built by concatenation, so state and note must contain no quotes or
        // backslashes. The TypeToken keeps the generic type, which erasure would otherwise lose.
        return new Gson().fromJson("{\"code\":0,\"data\":{\"state\":\"" + state + "\",\"note\":\"" + note + "\"}}",
                new TypeToken<HttpResult<HashMap<String, Object>>>() { }.getType());
    }

    /** The amount on the row of the tab's list whose type reads type, or null. */
    private static String amount(WalletActivity wallet, Class<? extends Fragment> tab, String type) {
        TextView label = text(fragment(wallet, tab).requireView(), type);
        // A null result while the label is not yet on screen lets await keep polling. Otherwise
        // tv_income is read from the row that holds the label.
        return label == null ? null : text(StandIn.row(label), R.id.tv_income);
    }
}
