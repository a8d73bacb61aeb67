/*
 * Covers VipActivity, opened with an avatar and an optional vip_end_time. A non-member sees five
 * tiers, the first worth 30 coins. He picks the second tier (98), pays by Alipay, and lands
 * unpaid: PayResultActivity gets flag 0 and buyVipLimit still reports buy as 0. A member with an
 * end date sees four tiers that start at 98.
 */
package com.renberix.fengchao.ui.main.me.vip;

import static com.renberix.fengchao.support.StandIn.tap;
import static com.renberix.fengchao.support.StandIn.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.renberix.fengchao.R;
import com.renberix.fengchao.support.StandIn;
import com.renberix.fengchao.ui.main.dialog.VipPayTypeDialog;
import com.renberix.fengchao.ui.main.me.PayResultActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The VIP tiers, buyVipLimit, and paying for a tier, which ends unpaid; a member is not offered tier zero. */
@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {
    @Rule
    public final TestRule standIn = StandIn.rule();

    @Test
    public void aNewUserSeesFiveTiersAndPaysForOneUnpaid() {
        StandIn.newUser("想开会员", 1, "");
        VipActivity vip = open(null);
        // With no end date the status reads as not opened. The loading dialog must close before
        // the tier list is read.
        assertEquals("暂未开通", vip.tvDate.getText().toString());
        StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(5, vip.rvVipSet.getAdapter().getItemCount());
        StandIn.await(() -> "30花币".equals(tier(vip, 0)));

        // The second row is the 98 tier, which the pay dialog then shows.
        tap(vip.rvVipSet.getChildAt(1));
        tap(vip.llOpening);
        View pay = StandIn.fragment(vip, VipPayTypeDialog.class).requireView();
        assertEquals("98", text(pay, R.id.tv_money));
        tap(pay.findViewById(R.id.ll_alipay));
        tap(pay.findViewById(R.id.tv_pay));
        StandIn.await(vip::isFinishing);
        // Flag 0 marks the unpaid result, and buyVipLimit's buy count stays 0 since nothing was
        // bought.
        assertEquals(0, StandIn.started(PayResultActivity.class).getIntExtra("flag", -1));
        assertEquals(0, StandIn.call(StandIn.api().buyVipLimit(StandIn.map())).getData().get("buy").intValue());
    }

    @Test
    public void aMemberIsNotOfferedTierZero() {
        StandIn.signIn("13800000003");
        VipActivity vip = open("2099-12-31");
        assertEquals("有效期至2099-12-31", vip.tvDate.getText().toString());
        // Only four tiers are offered to a member, and the first of them is the 98 tier.
        StandIn.await(() -> vip.rvVipSet.getAdapter().getItemCount() == 4 && "98花币".equals(tier(vip, 0)));
    }

    private static VipActivity open(String end) {
        return StandIn.open(VipActivity.class, new Intent(StandIn.app(), VipActivity.class)
                .putExtra("avatar", "").putExtra("vip_end_time", end));
    }

    private static String tier(VipActivity vip, int index) {
        View row = vip.rvVipSet.getChildAt(index);
        // A row that is not laid out yet gives null, so the await keeps polling instead of
        // failing.
        return row == null ? null : text(row, R.id.tv_give_coin);
    }
}
