package com.renberix.fengchao.ui.main.find;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renberix.fengchao.R;
import com.renberix.fengchao.network.ApiRetrofit;
import com.renberix.fengchao.support.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static com.renberix.fengchao.ui.main.find.FindFixtures.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J14: a post's detail with its comments; commenting on it and replying to a comment. */
@RunWith(RobolectricTestRunner.class)
public class FindsDetailActivityTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @After
    public void closeScreens() {
        FindFixtures.closeAll();
    }

    @Test
    public void commentsOnThePostAndRepliesToAComment() {
        String content = "第一次来详情页" + System.nanoTime();
        int id = FindFixtures.publish(ctx, "13800000004", "type", 1, "content", content);
        StandIn.signIn(ctx, "13800000002");
        FindsDetailActivity activity = FindFixtures.launch(FindsDetailActivity.class, FindFixtures.detail(ctx, id));
        RecyclerView list = activity.recyclerView;
        StandIn.await(() -> findText(list, content) != null && findText(list, "还没收到评论，去和大家互动吧~") != null);

        activity.tvSend.performClick();
        assertTrue(ShadowToast.showedToast("评论内容不能为空~"));

        activity.findViewById(R.id.tv_comment_num).performClick();
        assertEquals("喜欢就撩一下TA...", activity.etReply.getHint().toString());
        activity.etReply.setText("风景真好");
        activity.tvSend.performClick();
        StandIn.await(() -> findText(list, "风景真好") != null);
        assertTrue(ShadowToast.showedToast("回复成功"));
        assertNull(findText(list, "还没收到评论，去和大家互动吧~"));

        FindFixtures.rowOf(list, findText(list, "风景真好")).performClick();
        assertEquals("回复：@陈浩", activity.etReply.getHint().toString());
        activity.etReply.setText("谢谢");
        activity.tvSend.performClick();
        StandIn.await(() -> findText(list, "回复陈浩：谢谢") != null);
    }

    @Test
    public void eachOpeningCountsAView() {
        String content = "浏览数" + System.nanoTime();
        int id = FindFixtures.publish(ctx, "13800000004", "type", 1, "content", content);
        StandIn.signIn(ctx, "13800000002");
        int first = browseCount(id, content);
        assertTrue(browseCount(id, content) > first);
    }

    @Test
    public void loadsCommentsPageByPageAndStopsPastTheEnd() {
        String content = "盖楼" + System.nanoTime();
        int id = FindFixtures.publish(ctx, "13800000003", "type", 1, "content", content);
        StandIn.signIn(ctx, "13800000002");
        for (int floor = 1; floor <= 11; floor++) { // one more than a page
            HashMap<String, Object> form = new HashMap<>();
            form.put("find_id", id);
            form.put("content", "第" + floor + "楼");
            assertEquals(0, ApiRetrofit.getInstance().getApiService().comment(form).blockingFirst().getCode());
        }
        FindsDetailActivity activity = FindFixtures.openDetail(ctx, id, content);
        RecyclerView list = activity.recyclerView;
        StandIn.await(() -> list.getAdapter().getItemCount() == 1 + 10);

        FindFixtures.loadMore(list, activity.swipeToLoad);
        StandIn.await(() -> list.getAdapter().getItemCount() == 1 + 11);
        FindFixtures.loadMore(list, activity.swipeToLoad);
        StandIn.await(() -> ShadowToast.showedToast("没有更多数据了~"));
        assertEquals(1 + 11, list.getAdapter().getItemCount());
        assertNotNull(findText(list, "第1楼")); // the oldest, last
    }

    /** Opens the post and reads the view count its header shows (hidden while 0). */
    private int browseCount(int id, String content) {
        FindsDetailActivity activity = FindFixtures.launch(FindsDetailActivity.class, FindFixtures.detail(ctx, id));
        StandIn.await(() -> findText(activity.recyclerView, content) != null);
        TextView browse = activity.findViewById(R.id.tv_browse_num);
        return browse.getVisibility() == View.VISIBLE ? Integer.parseInt(browse.getText().toString()) : 0;
    }

}
