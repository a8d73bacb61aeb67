package com.renberix.fengchao.ui.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renberix.fengchao.R;
import com.renberix.fengchao.support.StandIn;
import com.renberix.fengchao.ui.main.me.fans.FansActivity;
import com.renberix.fengchao.ui.main.me.personal_info.EditInfoActivity;
import com.renberix.fengchao.ui.main.me.vip.VipActivity;
import com.renberix.fengchao.ui.main.me.wallet.WalletActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J25: my space on the Me tab: the header from the stand-in, my posts, and the header's links. */
/* A tall screen, so that the posts below the header are laid out. */
@Config(qualifiers = "w360dp-h1600dp")
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void showsMySpaceAndPostsAndOpensTheLinks() {
        String content = "我的小花园" + System.nanoTime();
        People.receiveMessages(ctx, content, "好看");
        MeFragment me = People.host(MeFragment.newInstance());
        View root = me.getView();
        StandIn.await(() -> People.text(me.recyclerView, content) != null);
        assertEquals(View.VISIBLE, me.swipeToLoad.getVisibility());
        assertEquals(View.GONE, me.progressBar.getVisibility());
        assertEquals("晚晚", me.tvTitle.getText().toString());
        assertEquals("晚晚", text(root, R.id.tv_nickname));
        assertEquals(ctx.getString(R.string.sign_hint), text(root, R.id.tv_ones_sign));
        assertEquals("1", text(root, R.id.tv_fans));
        assertEquals("0", text(root, R.id.tv_follow));
        assertEquals("1", text(root, R.id.tv_flower));
        assertEquals("0.5", text(root, R.id.tv_wallet));
        assertEquals("0", text(root, R.id.tv_flower_coin));
        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_center).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.ll_coin_num).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.iv_vip_open).getVisibility());

        ShadowActivity host = shadowOf(me.requireActivity());
        root.findViewById(R.id.ll_fans).performClick();
        Intent fans = host.getNextStartedActivity();
        assertEquals(FansActivity.class.getName(), fans.getComponent().getClassName());
        assertEquals(1, fans.getExtras().getInt("flag"));
        root.findViewById(R.id.ll_wallet).performClick();
        Intent wallet = host.getNextStartedActivity();
        assertEquals(WalletActivity.class.getName(), wallet.getComponent().getClassName());
        assertEquals(0.5, wallet.getExtras().getDouble("balance"), 1e-9);
        root.findViewById(R.id.iv_edit).performClick();
        assertEquals(EditInfoActivity.class.getName(), host.getNextStartedActivity().getComponent().getClassName());
    }

    /** A man without VIP gets the VIP banner and the coin count instead of the wallet and collection section. */
    @Test
    public void aManWithoutVipSeesTheVipBanner() {
        People.newUser(ctx, "石头", 1, "");
        MeFragment me = People.host(MeFragment.newInstance());
        View root = me.getView();
        StandIn.await(() -> People.text(me.recyclerView, "还没留下任何内容~") != null);
        assertEquals(View.GONE, root.findViewById(R.id.rl_center).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_coin_num).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.iv_vip).getVisibility());
        root.findViewById(R.id.iv_vip_open).performClick();
        assertEquals(VipActivity.class.getName(),
                shadowOf(me.requireActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
