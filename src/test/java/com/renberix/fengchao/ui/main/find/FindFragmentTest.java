/*
 * Exercises the Find tab's three feeds inside MainActivity and the camera button's VIP gate.
 * StandIn.feed picks a feed by index: 0 for follow, 1 for recommend and 2 for nearby. The
 * recommend feed is refreshed and then paged until the no-more toast appears; the follow and
 * nearby feeds are checked for their empty texts.
 */
package com.renberix.fengchao.ui.main.find;

import static com.renberix.fengchao.support.StandIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renberix.fengchao.R;
import com.renberix.fengchao.support.StandIn;
import com.renberix.fengchao.ui.main.MainActivity;
import com.renberix.fengchao.ui.main.dialog.VipTipDialog;
import com.renberix.fengchao.ui.main.me.vip.VipActivity;
import com.renberix.fengchao.utils.PermissionsUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Find tab's three feeds — refreshing, paging to the end, their empty views; and the camera's VIP gate. */
@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {
    @Rule
    public final TestRule standIn = StandIn.rule();

    @Test
    public void aNewUserBrowsesTheThreeFeeds() {
        StandIn.newUser("新来的", 2, "xl_1"); // follows nobody yet
        MainActivity main = StandIn.open(MainActivity.class, null);
        RecommendFragment rec = StandIn.feed(main, 1);
        RecyclerView list = rec.recyclerView;
        // Waits until the first child is a real post row with a nickname, not an empty or loading
        // view.
        StandIn.await(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tv_nickname) != null);
        // The first page's size is kept so the refresh can be checked to restore at least that
        // many rows.
        int firstPage = list.getAdapter().getItemCount();
        StandIn.drag(rec.swipeToLoad, false);
        assertEquals(0, list.getAdapter().getItemCount()); // cleared, and no empty view in between
        StandIn.await(() -> list.getAdapter().getItemCount() >= firstPage);

        while (true) { // load more until the server has no more
            int rows = list.getAdapter().getItemCount();
            // ShadowToast.reset clears earlier toasts, so showedToast sees only this page's reply.
            ShadowToast.reset();
            StandIn.loadMore(rec.requireView());
            // Either more rows arrive or the end toast appears, and the two cases are told apart
            // just below.
            StandIn.await(() -> ShadowToast.showedToast("没有更多数据了~") || list.getAdapter().getItemCount() > rows);
            if (ShadowToast.showedToast("没有更多数据了~")) {
                // At the end, no rows are added.
                assertEquals(rows, list.getAdapter().getItemCount());
                break;
            }
        }

        StandIn.tap(main.findViewById(R.id.tv_follow));
        StandIn.await(() -> text(StandIn.feed(main, 0).recyclerView, "暂无关注好友，去关注一些吧") != null);
        StandIn.tap(main.findViewById(R.id.tv_nearby)); // no location fix yet: the tab's own city, 厦门
        StandIn.await(() -> text(StandIn.feed(main, 2).recyclerView, "请期待我们开放更多城市") != null);
    }

    @Test
    public void theCameraOffersVipToAManWithoutIt() {
        StandIn.signIn("13800000002"); // 陈浩: a man without VIP may not post
        // Permissions are granted so that the camera tap reaches the VIP check instead of the 1001
        // gate.
        shadowOf(StandIn.app()).grantPermissions(PermissionsUtil.PERMISSIONS);
        MainActivity main = StandIn.open(MainActivity.class, null);
        StandIn.tap(main.findViewById(R.id.iv_camera));
        View confirm = StandIn.fragment(main, VipTipDialog.class).requireView().findViewById(R.id.tv_confirm);
        // opens taps confirm and returns the intent it started for VipActivity, which has to carry
        // an avatar extra.
        Intent vip = StandIn.opens(confirm, VipActivity.class);
        assertTrue(vip.hasExtra("avatar"));
        // Nothing else is left queued after VipActivity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
