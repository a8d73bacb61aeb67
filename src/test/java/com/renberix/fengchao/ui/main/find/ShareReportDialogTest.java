/*
 * Drives a post's share and report sheet under Robolectric. One test shares and reports another
 * user's post. A second deletes the signed-in user's own posts, once from the main feed and once
 * from the detail screen. A third calls ShareUtils.umengShareWeb directly with its own listener.
 * The helper more must run before delete, because delete expects the sheet to be open already and
 * then confirms through DelTipDialog.
 */
package com.renberix.fengchao.ui.main.find;

import static com.renberix.fengchao.support.StandIn.fragment;
import static com.renberix.fengchao.support.StandIn.row;
import static com.renberix.fengchao.support.StandIn.tap;
import static com.renberix.fengchao.support.StandIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.renberix.fengchao.R;
import com.renberix.fengchao.dialog.ReportDialog;
import com.renberix.fengchao.dialog.ShareReportDialog;
import com.renberix.fengchao.support.StandIn;
import com.renberix.fengchao.ui.main.MainActivity;
import com.renberix.fengchao.ui.main.dialog.DelTipDialog;
import com.renberix.fengchao.utils.ShareUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A post's share / report sheet — WeChat (no WeChat app here), Weibo (share service stand-in), report, delete. */
@RunWith(RobolectricTestRunner.class)
public class ShareReportDialogTest {
    @Rule
    public final TestRule standIn = StandIn.rule();

    @Test
    public void sharesAndReportsAnotherUsersPost() {
        // The post is published under one account and viewed from another, so the sheet offers
        // reporting; on one's own post the same view reads as delete instead.
        StandIn.signIn("13800000004");
        // The nanoTime suffix keeps the content distinct from posts left by other runs, so the
        // text lookups find only this post.
        int id = StandIn.publish("type", 1, "content", "分享举报" + System.nanoTime());
        StandIn.signIn("13800000002");
        FindsDetailActivity detail = StandIn.detail(id);

        View sheet = more(detail);
        assertEquals("举报", text(sheet, R.id.tv_report));
        tap(sheet.findViewById(R.id.tv_wechat));
        // Share results arrive asynchronously, so the toast is awaited rather than checked at
        // once.
        StandIn.await(() -> ShadowToast.showedToast("您还没有安装微信"));
        // The sheet is reopened for each action; more waits for the previous sheet to close first.
        tap(more(detail).findViewById(R.id.tv_weibo));
        // The Weibo failure toast is the app's prefix followed by the share service's own error
        // message.
        StandIn.await(() -> ShadowToast.showedToast("分享失败，msg = sharing to SINA is not available"));

        tap(more(detail).findViewById(R.id.tv_report));
        // Report reasons are added to fl_content as they load, so all five are awaited before one
        // is tapped.
        ViewGroup reasons = fragment(detail, ReportDialog.class).requireView().findViewById(R.id.fl_content);
        StandIn.await(() -> reasons.getChildCount() == 5);
        tap(text(reasons, "广告骚扰"));
        StandIn.await(() -> ShadowToast.showedToast("举报成功，我们会尽快处理"));
        // A successful report also dismisses the dialog tagged ReportDialog.
        StandIn.await(() -> detail.getSupportFragmentManager().findFragmentByTag("ReportDialog") == null);
    }

    @Test
    public void deletesOwnPostFromTheFeedAndFromItsDetail() {
        // Two posts are made: the first is deleted from the feed, and the second, by id, from its
        // detail screen.
        String inFeed = "发错了" + System.nanoTime();
        StandIn.signIn("13800000004");
        StandIn.publish("type", 1, "content", inFeed);
        int id = StandIn.publish("type", 1, "content", "删除自己的" + System.nanoTime());
        MainActivity main = StandIn.open(MainActivity.class, null);
        RecyclerView feed = StandIn.feed(main, 1).recyclerView;
        StandIn.await(() -> text(feed, inFeed) != null);
        // row finds the feed row holding the text, and that row's own iv_more opens the sheet for
        // that post.
        tap(row(text(feed, inFeed)).findViewById(R.id.iv_more));
        delete(main);
        StandIn.await(() -> text(feed, inFeed) == null);

        FindsDetailActivity detail = StandIn.detail(id);
        more(detail);
        delete(detail);
        StandIn.await(detail::isFinishing);
        assertTrue(ShadowToast.showedToast("已删除"));
        // After deletion, looking the post up by id no longer answers with code 0.
        assertNotEquals(0, StandIn.api().findForId(StandIn.map("id", id)).blockingFirst().getCode());
    }

    /** A share given its own listener tells it the outcome. */
    @Test
    public void aShareTellsItsOwnListener() {
        StandIn.signIn("13800000002");
        FindsDetailActivity detail = StandIn.detail(1);
        // A one-element array lets the anonymous listener hand its result back to the test.
        String[] heard = new String[1];
        ShareUtils.umengShareWeb(detail, 0, "link", "title", "content", null, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                heard[0] = "shared";
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable throwable) {
                heard[0] = throwable.getMessage();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                heard[0] = "cancelled";
            }
        });
        StandIn.await(() -> heard[0] != null);
        // The expected text is an error message, so this passes only if onError was called, and
        // not onResult or onCancel.
        assertEquals("sharing to SINA is not available", heard[0]);
    }

    /** Taps the post's "more" button once the last sheet is gone, and returns the sheet it opens. */
    private static View more(FindsDetailActivity detail) {
        // Without this wait, a sheet still closing from an earlier tap could be the one found
        // after the new tap.
        StandIn.await(() -> detail.getSupportFragmentManager().findFragmentByTag("ShareReportDialog") == null);
        tap(detail.findViewById(R.id.iv_more));
        return fragment(detail, ShareReportDialog.class).requireView();
    }

    /** On one's own post the open sheet offers deletion; it is confirmed. */
    private static void delete(FragmentActivity screen) {
        View sheet = fragment(screen, ShareReportDialog.class).requireView();
        assertEquals("删除", text(sheet, R.id.tv_report));
        tap(sheet.findViewById(R.id.tv_report));
        // Deletion proceeds only after the confirm button of DelTipDialog is tapped.
        tap(fragment(screen, DelTipDialog.class).requireView().findViewById(R.id.tv_confirm));
    }
}
