/*
 * Prepares a post and a comment on it with StandIn.receiveMessages, opens the message tab, and
 * checks the three count badges, the comment row's texts and where each entry leads. The second id
 * that receiveMessages returns is the one the comment row must pass as find_id.
 */
package com.renberix.fengchao.ui.main;

import static com.renberix.fengchao.support.StandIn.opens;
import static com.renberix.fengchao.support.StandIn.row;
import static com.renberix.fengchao.support.StandIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.renberix.fengchao.R;
import com.renberix.fengchao.support.StandIn;
import com.renberix.fengchao.ui.main.find.FindsDetailActivity;
import com.renberix.fengchao.ui.main.me.fans.FansActivity;
import com.renberix.fengchao.ui.main.message.MessageDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The message tab's counts and comment messages, and where its entries lead. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {
    @Rule
    public final TestRule standIn = StandIn.rule();

    @Test
    public void showsCountsAndCommentsAndOpensTheirScreens() {
        // nanoTime keeps the comment unique to this run.
        String content = "今天的晚霞特别好看呀", comment = "好美的晚霞" + System.nanoTime();
        int[] ids = StandIn.receiveMessages(content, comment);
        MessageFragment tab = StandIn.tab(R.id.tv_tab_message, MessageFragment.class);
        View root = tab.requireView();
        // Waits for the sender row before reading the badges, so the counts are read after the tab
        // has loaded.
        StandIn.await(() -> text(tab.recyclerView, "送花人") != null);
        // All three badges must be visible and read 1.
        for (int badge : new int[]{R.id.tv_flower_num, R.id.tv_follow_num, R.id.tv_notify_num}) {
            assertEquals(View.VISIBLE, root.findViewById(badge).getVisibility());
            assertEquals("1", text(root, badge));
        }

        // row() climbs from the matched text to its list row, so the ids below are looked up
        // inside that row only.
        View row = row(text(tab.recyclerView, "送花人"));
        assertEquals(content, text(row, R.id.tv_pre_content));
        assertEquals(comment, text(row, R.id.tv_content));
        assertEquals(ids[1], opens(row, FindsDetailActivity.class).getIntExtra("find_id", 0));
        // The flower and notify entries share MessageDetailActivity and differ by msgType: 4 for
        // flowers, 5 for notifications.
        assertEquals(4, opens(root.findViewById(R.id.ll_message_flower), MessageDetailActivity.class).getIntExtra("msgType", 0));
        assertEquals(5, opens(root.findViewById(R.id.ll_message_notify), MessageDetailActivity.class).getIntExtra("msgType", 0));
        // The follow entry opens FansActivity with is_read set to true.
        assertTrue(opens(root.findViewById(R.id.ll_message_follow), FansActivity.class).getBooleanExtra("is_read", false));
    }
}
