/*
 * Checks the Me tab against data prepared through StandIn: the header's counts and sections for
 * two kinds of user, the posts list, and the extras each header entry hands to the screen it
 * opens. StandIn.tab opens main on the given tab and returns its fragment. A single await then
 * waits for both the header nickname and the expected list row before any field is read, so the
 * header and the list are checked only once both have loaded.
 */
package com.renberix.fengchao.ui.main;

import static com.renberix.fengchao.support.StandIn.opens;
import static com.renberix.fengchao.support.StandIn.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.renberix.fengchao.R;
import com.renberix.fengchao.support.StandIn;
import com.renberix.fengchao.ui.main.dialog.TipDialog;
import com.renberix.fengchao.ui.main.me.fans.FansActivity;
import com.renberix.fengchao.ui.main.me.flower_coin.FlowerCoinActivity;
import com.renberix.fengchao.ui.main.me.personal_info.EditInfoActivity;
import com.renberix.fengchao.ui.main.me.setting.SettingActivity;
import com.renberix.fengchao.ui.main.me.vip.VipActivity;
import com.renberix.fengchao.ui.main.me.wallet.BindBankCardActivity;
import com.renberix.fengchao.ui.main.me.wallet.WalletActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** My space on the Me tab: the header from the stand-in, my posts, and where the header leads. */
/* A tall screen, so that the posts below the header are laid out. */
@Config(qualifiers = "w360dp-h1600dp")
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {
    @Rule
    public final TestRule standIn = StandIn.rule();

    @Test
    public void showsMySpaceAndPostsAndOpensTheLinks() {
        // nanoTime makes the post text unique to this run, so text(recyclerView, content) can
        // match only this post.
        String content = "我的小花园" + System.nanoTime();
        StandIn.receiveMessages(content, "好看");
        MeFragment me = StandIn.tab(R.id.tv_tab_me, MeFragment.class);
        View root = me.requireView();
        // Both conditions sit in one await because the header and the list fill in independently.
        StandIn.await(() -> "晚晚".equals(text(root, R.id.tv_nickname)) && text(me.recyclerView, content) != null);
        // Once loaded, the list is shown and the progress bar is gone.
        assertEquals(View.VISIBLE, me.swipeToLoad.getVisibility());
        assertEquals(View.GONE, me.progressBar.getVisibility());
        assertEquals("晚晚", me.tvTitle.getText().toString());
        // With no signature set, the sign line shows the sign_hint string.
        assertEquals(me.getString(R.string.sign_hint), text(root, R.id.tv_ones_sign));
        assertEquals("1", text(root, R.id.tv_fans));
        assertEquals("0", text(root, R.id.tv_follow));
        assertEquals("1", text(root, R.id.tv_flower));
        assertEquals("0.5", text(root, R.id.tv_wallet));
        assertEquals("0", text(root, R.id.tv_flower_coin));
        // This user sees the wallet and collection section, while the coin row and the VIP banner
        // stay hidden.
        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_center).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.ll_coin_num).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.iv_vip_open).getVisibility());

        // Fans and follows share FansActivity and differ only by flag: 1 for fans, 2 for follows.
        assertEquals(1, opens(root.findViewById(R.id.ll_fans), FansActivity.class).getIntExtra("flag", 0));
        assertEquals(2, opens(root.findViewById(R.id.ll_my_follow), FansActivity.class).getIntExtra("flag", 0));
        // The wallet receives the shown balance as a double extra, compared within 1e-9.
        assertEquals(0.5, opens(root.findViewById(R.id.ll_wallet), WalletActivity.class).getDoubleExtra("balance", 0), 1e-9);
        opens(root.findViewById(R.id.iv_edit), EditInfoActivity.class);
        opens(root.findViewById(R.id.iv_setting), SettingActivity.class);
        // Without a bank card, the collection code leads to binding one.
        StandIn.tap(root.findViewById(R.id.ll_collection_code));
        // Confirming the tip dialog leads to bank-card binding.
        StandIn.fragment(me.requireActivity(), TipDialog.class).requireView().findViewById(R.id.tv_confirm).performClick();
        StandIn.started(BindBankCardActivity.class);
    }

    /** A man without VIP gets the VIP banner and the coin count instead of the wallet and collection section. */
    @Test
    public void aManWithoutVipSeesTheVipBanner() {
        // Gender 1 is the man the test comment describes, with an empty third argument.
        StandIn.newUser("石头", 1, "");
        MeFragment me = StandIn.tab(R.id.tv_tab_me, MeFragment.class);
        View root = me.requireView();
        // The empty-list text is a row of recyclerView, so text() finds it the same way it finds a
        // post.
        StandIn.await(() -> "石头".equals(text(root, R.id.tv_nickname)) && text(me.recyclerView, "还没留下任何内容~") != null);
        assertEquals(View.GONE, root.findViewById(R.id.rl_center).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_coin_num).getVisibility());
        // The VIP badge is hidden while the open-VIP banner is shown.
        assertEquals(View.GONE, root.findViewById(R.id.iv_vip).getVisibility());
        opens(root.findViewById(R.id.iv_vip_open), VipActivity.class);
        // A default of -1 shows that the flower_bi extra is present and holds 0.
        assertEquals(0, opens(root.findViewById(R.id.ll_coin_num), FlowerCoinActivity.class).getIntExtra("flower_bi", -1));
    }
}
