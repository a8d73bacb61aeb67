/*
 * Robolectric tests that drive the post detail screen through StandIn helpers, from publishing to
 * reading it back. Each test signs in, publishes or picks a post, opens the screen and uses
 * StandIn.await until results reach the views. The first test covers refusing an empty comment,
 * commenting, replying, and the feed row's counts; the second pages through comments; the third
 * opens a post id that has nothing behind it. Content gets System.nanoTime() appended so that text
 * lookups match only this run's post.
 */
package com.renberix.fengchao.ui.main.find;

import static com.renberix.fengchao.support.StandIn.row;
import static com.renberix.fengchao.support.StandIn.tap;
import static com.renberix.fengchao.support.StandIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renberix.fengchao.R;
import com.renberix.fengchao.support.StandIn;
import com.renberix.fengchao.ui.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A post's detail from the feed: its view count, commenting and replying, and the comments' pages. */
@RunWith(RobolectricTestRunner.class)
public class FindsDetailActivityTest {
    @Rule
    public final TestRule standIn = StandIn.rule();

    @Test
    public void commentsAndRepliesAndTheFeedRowShowsTheCounts() {
        String content = "第一次来详情页" + System.nanoTime();
        // The post is published under one account and read under another; the second sign-in
        // decides who opens, comments and replies.
        StandIn.signIn("13800000004");
        StandIn.publish("type", 1, "content", content);
        StandIn.signIn("13800000002");
        MainActivity main = StandIn.open(MainActivity.class, null);
        RecyclerView feed = StandIn.feed(main, 1).recyclerView;
        StandIn.await(() -> text(feed, content) != null);
        View row = row(text(feed, content));
        // Before anyone has opened the detail, the comment field shows its word label rather than
        // a count, and the view count is hidden.
        assertEquals("评论", text(row, R.id.tv_comment_num));
        assertEquals(View.GONE, row.findViewById(R.id.tv_browse_num).getVisibility());

        // StandIn.opens taps the row and returns the Intent it started, so the detail gets exactly
        // the extras the feed passed.
        FindsDetailActivity detail = StandIn.open(FindsDetailActivity.class, StandIn.opens(row, FindsDetailActivity.class));
        RecyclerView list = detail.recyclerView;
        StandIn.await(() -> text(list, content) != null && text(list, "还没收到评论，去和大家互动吧~") != null);
        tap(detail.tvSend);
        assertTrue(ShadowToast.showedToast("评论内容不能为空~"));
        // Tapping the post's comment count targets a top-level comment, which carries the general
        // hint rather than a reply target.
        tap(detail.findViewById(R.id.tv_comment_num));
        assertEquals("喜欢就撩一下TA...", detail.etReply.getHint().toString());
        detail.etReply.setText("风景真好");
        tap(detail.tvSend);
        StandIn.await(() -> text(list, "风景真好") != null);
        assertTrue(ShadowToast.showedToast("回复成功"));
        // Once one comment exists, the empty-list message row is gone.
        assertNull(text(list, "还没收到评论，去和大家互动吧~"));

        // Tapping a comment's row switches the box to a reply aimed at that comment's author,
        // shown in the hint and prefixed to the posted reply.
        tap(row(text(list, "风景真好")));
        assertEquals("回复：@陈浩", detail.etReply.getHint().toString());
        detail.etReply.setText("谢谢");
        tap(detail.tvSend);
        StandIn.await(() -> text(list, "回复陈浩：谢谢") != null);

        // The feed's row follows: the opening counted as a view, and the comments are counted.
        StandIn.await(() -> {
            View now = row(text(feed, content));
            // Expected numbers: 2 is the comment plus the reply, and 1 is the single opening of
            // the detail by the second account.
            return "2".equals(text(now, R.id.tv_comment_num)) && "1".equals(text(now, R.id.tv_browse_num))
                    && now.findViewById(R.id.tv_browse_num).getVisibility() == View.VISIBLE;
        });
    }

    @Test
    public void loadsCommentsPageByPageAndStopsPastTheEnd() {
        String content = "盖楼" + System.nanoTime();
        StandIn.signIn("13800000003");
        int id = StandIn.publish("type", 1, "content", content);
        StandIn.signIn("13800000002");
        // Eleven comments against a page of ten: the first load shows the post row plus 10 (11
        // items), one load-more adds the last (12), and a second finds nothing.
        for (int floor = 1; floor <= 11; floor++) { // one more than a page
            // Posted straight through the API before the detail opens, so its first load already
            // sees all eleven.
            StandIn.call(StandIn.api().comment(StandIn.map("find_id", id, "content", "第" + floor + "楼")));
        }
        FindsDetailActivity detail = StandIn.detail(id);
        RecyclerView list = detail.recyclerView;
        StandIn.await(() -> list.getAdapter().getItemCount() == 1 + 10);

        StandIn.loadMore(detail.findViewById(android.R.id.content));
        StandIn.await(() -> list.getAdapter().getItemCount() == 1 + 11);
        StandIn.loadMore(detail.findViewById(android.R.id.content));
        StandIn.await(() -> ShadowToast.showedToast("没有更多数据了~"));
        // The failed load-more leaves the count at the post row plus 11.
        assertEquals(1 + 11, list.getAdapter().getItemCount());
        assertNotNull(text(list, "第1楼")); // the oldest, last
    }

    /** A post deleted before it opens: the screen says so, and its controls don't need the post. */
    @Test
    public void aDeletedPostLeavesTheScreenUsable() {
        StandIn.signIn("13800000002");
        // 987654 is a post id expected to have no post behind it.
        FindsDetailActivity detail = StandIn.open(FindsDetailActivity.class,
                new Intent(StandIn.app(), FindsDetailActivity.class).putExtra("find_id", 987654).putExtra("pos", 0));
        StandIn.await(() -> ShadowToast.showedToast("动态不存在或已删除"));
        // Clearing the toast record means the final await can only pass on a toast raised after
        // this point, by the controls below.
        ShadowToast.reset();
        // Each control is exercised with no post loaded; the test passes only if none of them
        // throws and sending shows the deleted message again.
        detail.swipeToLoad.setLoadingMore(true);
        tap(detail.findViewById(R.id.iv_more));
        tap(detail.findViewById(R.id.iv_avatar));
        detail.etReply.setText("还在吗");
        tap(detail.tvSend);
        StandIn.await(() -> ShadowToast.showedToast("动态不存在或已删除"));
    }
}
