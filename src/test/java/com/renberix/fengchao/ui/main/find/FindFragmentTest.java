package com.renberix.fengchao.ui.main.find;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renberix.fengchao.R;
import com.renberix.fengchao.support.StandIn;
import com.renberix.fengchao.ui.PermissionsActivity;
import com.renberix.fengchao.ui.main.MainActivity;
import com.renberix.fengchao.ui.main.me.vip.VipActivity;
import com.renberix.fengchao.utils.PermissionsUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.renberix.fengchao.ui.main.find.FindFixtures.dialog;
import static com.renberix.fengchao.ui.main.find.FindFixtures.findText;
import static com.renberix.fengchao.ui.main.find.FindFixtures.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J13: the Find tab's three feeds — paging to the end, refreshing, their empty views; and what the camera leads to. */
@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @After
    public void closeScreens() {
        FindFixtures.closeAll();
    }

    @Test
    public void aNewUserBrowsesTheThreeFeeds() {
        FindFixtures.signInUnfinished(ctx, "13800000005"); // 周婷 follows nobody yet
        MainActivity main = FindFixtures.main();
        RecommendFragment rec = FindFixtures.tab(main, 1);
        StandIn.await(() -> rec.recyclerView.getChildCount() > 0 && rec.recyclerView.getChildAt(0).findViewById(R.id.tv_nickname) != null);

        while (true) { // load more until the server has no more
            int rows = rec.recyclerView.getAdapter().getItemCount();
            ShadowToast.reset();
            FindFixtures.loadMore(rec.recyclerView, rec.swipeToLoad);
            StandIn.await(() -> ShadowToast.showedToast("没有更多数据了~") || rec.recyclerView.getAdapter().getItemCount() > rows);
            if (ShadowToast.showedToast("没有更多数据了~")) {
                assertEquals(rows, rec.recyclerView.getAdapter().getItemCount());
                break;
            }
        }

        View tabs = FindFixtures.find(main).getView();
        tabs.findViewById(R.id.tv_follow).performClick();
        RecyclerView follow = FindFixtures.tab(main, 0).recyclerView;
        StandIn.await(() -> findText(follow, "暂无关注好友，去关注一些吧") != null);
        tabs.findViewById(R.id.tv_nearby).performClick();
        RecyclerView nearby = FindFixtures.tab(main, 2).recyclerView; // no location fix yet: the tab's own city, 厦门
        StandIn.await(() -> findText(nearby, "请期待我们开放更多城市") != null);
    }

    @Test
    public void refreshingAFullFeedHidesTheEmptyViewUntilTheAnswer() {
        StandIn.signIn(ctx, "13800000002");
        MainActivity main = FindFixtures.main();
        RecommendFragment rec = FindFixtures.tab(main, 1);
        StandIn.await(() -> rec.recyclerView.getAdapter().getItemCount() > 1);
        int rows = rec.recyclerView.getAdapter().getItemCount();

        FindFixtures.drag(rec.swipeToLoad, false);
        assertEquals(0, rec.recyclerView.getAdapter().getItemCount()); // cleared, and no empty view in between
        StandIn.await(() -> rec.recyclerView.getAdapter().getItemCount() >= rows);
    }

    @Test
    public void aPostOpenedFromTheFeedComesBackRefreshed() {
        String content = "来自信息流" + System.nanoTime();
        FindFixtures.publish(ctx, "13800000004", "type", 1, "content", content);
        StandIn.signIn(ctx, "13800000002");
        MainActivity main = FindFixtures.main();
        RecyclerView feed = FindFixtures.tab(main, 1).recyclerView;
        StandIn.await(() -> findText(feed, content) != null);
        View row = FindFixtures.rowOf(feed, findText(feed, content));
        assertEquals("评论", text(row, R.id.tv_comment_num));

        row.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(FindsDetailActivity.class.getName(), opened.getComponent().getClassName());
        FindsDetailActivity detail = FindFixtures.launch(FindsDetailActivity.class, opened);
        StandIn.await(() -> findText(detail.recyclerView, content) != null);
        detail.etReply.setText("沙发");
        detail.tvSend.performClick();
        StandIn.await(() -> ShadowToast.showedToast("回复成功"));

        StandIn.await(() -> {
            View now = FindFixtures.rowOf(feed, findText(feed, content));
            return "1".equals(text(now, R.id.tv_comment_num)) && now.findViewById(R.id.tv_browse_num).getVisibility() == View.VISIBLE;
        });
    }

    @Test
    public void deletingOwnPostFromTheFeedRemovesItsRow() {
        String content = "发错了" + System.nanoTime();
        FindFixtures.publish(ctx, "13800000004", "type", 1, "content", content);
        MainActivity main = FindFixtures.main();
        RecommendFragment rec = FindFixtures.tab(main, 1);
        StandIn.await(() -> findText(rec.recyclerView, content) != null);

        FindFixtures.rowOf(rec.recyclerView, findText(rec.recyclerView, content)).findViewById(R.id.iv_more).performClick();
        View sheet = dialog(main, "ShareReportDialog");
        assertEquals("删除", text(sheet, R.id.tv_report));
        sheet.findViewById(R.id.tv_report).performClick();
        dialog(main, "DelTipDialog").findViewById(R.id.tv_confirm).performClick();
        StandIn.await(() -> findText(rec.recyclerView, content) == null);
    }

    @Test
    public void theCameraAsksForPermissionsThenOffersVipToAManWithoutIt() {
        StandIn.signIn(ctx, "13800000002"); // 陈浩: a man without VIP may not post
        MainActivity main = FindFixtures.main();
        View camera = FindFixtures.find(main).getView().findViewById(R.id.iv_camera);
        camera.performClick();
        assertEquals(PermissionsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionsUtil.PERMISSIONS);
        camera.performClick();
        dialog(main, "VipTipDialog").findViewById(R.id.tv_confirm).performClick();
        Intent vip = shadowOf(main).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), vip.getComponent().getClassName());
        assertTrue(vip.hasExtra("avatar"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
