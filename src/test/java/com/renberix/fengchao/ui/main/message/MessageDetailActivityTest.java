/*
 * Seeds a post with a flower and a reply, then opens the message detail screen for msgType 4
 * (flowers) and 5 (system notices) and checks one row of each. counts() opens the message tab and
 * waits for its first page. The flower and notice badges are expected to be gone once both lists
 * have been seen, and the follow badge only after the fans screen has loaded with is_read true.
 * The checks therefore depend on the order in which the screens are visited.
 */
package com.renberix.fengchao.ui.main.message;

import static com.renberix.fengchao.support.StandIn.row;
import static com.renberix.fengchao.support.StandIn.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.renberix.fengchao.R;
import com.renberix.fengchao.support.StandIn;
import com.renberix.fengchao.ui.main.MessageFragment;
import com.renberix.fengchao.ui.main.me.fans.FansActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The flower and notice lists; the message tab's counts clear once each list has been seen. */
@RunWith(RobolectricTestRunner.class)
public class MessageDetailActivityTest {
    @Rule
    public final TestRule standIn = StandIn.rule();

    @Test
    public void listsFlowersAndNoticesAndClearsTheirCounts() {
        StandIn.receiveMessages("今天的晚霞特别好看呀", "真好看");
        MessageDetailActivity flowers = detail(4);
        assertEquals("收花", flowers.tvTitle.getText().toString());
        // The list loads asynchronously, so the row is awaited before it is read.
        StandIn.await(() -> text(flowers.recyclerView, "给你送了1朵花") != null);
        View row = row(text(flowers.recyclerView, "给你送了1朵花"));
        assertEquals("送花人", text(row, R.id.tv_nickname));
        // The quoted post is cut to its first eight characters, so the ten-character post shows as
        // 今天的晚霞特别好.
        assertEquals("给您发布的“今天的晚霞特别好”送了花", text(row, R.id.tv_pre_content));

        MessageDetailActivity notices = detail(5);
        assertEquals("系统消息", notices.tvTitle.getText().toString());
        StandIn.await(() -> text(notices.recyclerView, "欢迎加入，完善资料后就可以发布动态啦") != null);
        // Notices quote no post, so their preview view is hidden.
        assertEquals(View.GONE, row(text(notices.recyclerView, "欢迎加入，完善资料后就可以发布动态啦"))
                .findViewById(R.id.tv_pre_content).getVisibility());

        View tab = counts();
        assertEquals(View.GONE, tab.findViewById(R.id.tv_flower_num).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.tv_notify_num).getVisibility());
        // Only the flower and notice lists have been seen so far, so the follow badge is still
        // shown.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_follow_num).getVisibility());

        FansActivity fans = StandIn.open(FansActivity.class, new Intent(StandIn.app(), FansActivity.class).putExtra("is_read", true));
        // The follow badge is checked only after the fans list shows the sender.
        StandIn.await(() -> text(fans.getWindow().getDecorView(), "送花人") != null);
        assertEquals(View.GONE, counts().findViewById(R.id.tv_follow_num).getVisibility());
    }

    private static MessageDetailActivity detail(int msgType) {
        return StandIn.open(MessageDetailActivity.class, new Intent(StandIn.app(), MessageDetailActivity.class).putExtra("msgType", msgType));
    }

    /** The message tab's view once its first page has loaded. */
    private static View counts() {
        MessageFragment tab = StandIn.tab(R.id.tv_tab_message, MessageFragment.class);
        // Waiting for the reply text means the tab has its loaded counts, not those of its first
        // layout.
        StandIn.await(() -> text(tab.requireView(), "真好看") != null);
        return tab.requireView();
    }
}
