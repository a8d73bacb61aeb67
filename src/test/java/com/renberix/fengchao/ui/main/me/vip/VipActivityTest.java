package com.renberix.fengchao.ui.main.me.vip;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renberix.fengchao.R;
import com.renberix.fengchao.support.StandIn;
import com.renberix.fengchao.ui.main.People;
import com.renberix.fengchao.ui.main.dialog.VipPayTypeDialog;
import com.renberix.fengchao.ui.main.me.PayResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J30: the VIP tiers, buyVipLimit, and paying for a tier, which ends unpaid. */
@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void aNewUserSeesFiveTiersAndPaysForOneUnpaid() {
        People.newUser(ctx, "想开会员", 1, "");
        VipActivity vip = open(null);
        assertEquals("暂未开通", vip.tvDate.getText().toString());
        StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(5, vip.rvVipSet.getAdapter().getItemCount());
        StandIn.await(() -> "30花币".equals(tier(vip, 0)));

        vip.rvVipSet.getChildAt(1).performClick();
        vip.llOpening.performClick();
        View pay = People.dialog(vip.getSupportFragmentManager(), VipPayTypeDialog.class);
        assertEquals("98", ((TextView) pay.findViewById(R.id.tv_money)).getText().toString());
        pay.findViewById(R.id.ll_alipay).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        StandIn.await(vip::isFinishing);
        Intent result = shadowOf(vip).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(0, result.getIntExtra("flag", -1));
        assertEquals(0, People.call(People.api().buyVipLimit(People.map())).getData().get("buy").intValue());
    }

    @Test
    public void aMemberIsNotOfferedTierZero() {
        StandIn.signIn(ctx, "13800000003");
        VipActivity vip = open("2099-12-31");
        assertEquals("有效期至2099-12-31", vip.tvDate.getText().toString());
        StandIn.await(() -> vip.rvVipSet.getAdapter().getItemCount() == 4 && "98花币".equals(tier(vip, 0)));
    }

    private VipActivity open(String end) {
        return Robolectric.buildActivity(VipActivity.class, new Intent(ctx, VipActivity.class)
                .putExtra("avatar", "").putExtra("vip_end_time", end)).setup().get();
    }

    private static String tier(VipActivity vip, int index) {
        View row = vip.rvVipSet.getChildAt(index);
        return row == null ? null : ((TextView) row.findViewById(R.id.tv_give_coin)).getText().toString();
    }
}
