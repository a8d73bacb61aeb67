package com.renberix.fengchao.ui.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renberix.fengchao.R;
import com.renberix.fengchao.support.StandIn;
import com.renberix.fengchao.ui.main.find.FindsDetailActivity;
import com.renberix.fengchao.ui.main.me.fans.FansActivity;
import com.renberix.fengchao.ui.main.message.MessageDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J23: the message tab's counts and comment messages, and where its entries lead. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void showsCountsAndCommentsAndOpensTheirScreens() {
        String content = "今天的晚霞特别好看呀";
        String comment = "好美的晚霞" + System.nanoTime();
        int[] ids = People.receiveMessages(ctx, content, comment);
        MessageFragment fragment = People.host(MessageFragment.newInstance());
        View root = fragment.getView();
        StandIn.await(() -> People.text(fragment.recyclerView, "送花人") != null);
        assertEquals("1", shown(root, R.id.tv_flower_num));
        assertEquals("1", shown(root, R.id.tv_follow_num));
        assertEquals("1", shown(root, R.id.tv_notify_num));

        View row = People.row(People.text(fragment.recyclerView, "送花人"));
        assertEquals(content, ((TextView) row.findViewById(R.id.tv_pre_content)).getText().toString());
        assertEquals(comment, ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        ShadowActivity host = shadowOf(fragment.requireActivity());
        row.performClick();
        Intent detail = host.getNextStartedActivity();
        assertEquals(FindsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(ids[1], detail.getExtras().getInt("find_id"));

        root.findViewById(R.id.ll_message_flower).performClick();
        assertEquals(4, host.getNextStartedActivity().getExtras().getInt("msgType"));
        root.findViewById(R.id.ll_message_notify).performClick();
        Intent notices = host.getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), notices.getComponent().getClassName());
        assertEquals(5, notices.getExtras().getInt("msgType"));
        root.findViewById(R.id.ll_message_follow).performClick();
        Intent follows = host.getNextStartedActivity();
        assertEquals(FansActivity.class.getName(), follows.getComponent().getClassName());
        assertTrue(follows.getExtras().getBoolean("is_read"));
    }

    /** The text of a count badge, or null while it is hidden. */
    static String shown(View root, int id) {
        TextView badge = root.findViewById(id);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : null;
    }
}
