package com.renberix.fengchao.ui.main.message;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renberix.fengchao.R;
import com.renberix.fengchao.support.StandIn;
import com.renberix.fengchao.ui.main.MessageFragment;
import com.renberix.fengchao.ui.main.People;
import com.renberix.fengchao.ui.main.me.fans.FansActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** J24: the flower and notice lists; the message tab's counts clear once each list has been seen. */
@RunWith(RobolectricTestRunner.class)
public class MessageDetailActivityTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void listsFlowersAndNoticesAndClearsTheirCounts() {
        People.receiveMessages(ctx, "今天的晚霞特别好看呀", "真好看");
        MessageDetailActivity flowers = open(4);
        assertEquals("收花", flowers.tvTitle.getText().toString());
        StandIn.await(() -> People.text(flowers.recyclerView, "给你送了1朵花") != null);
        View row = People.row(People.text(flowers.recyclerView, "给你送了1朵花"));
        assertEquals("送花人", ((TextView) row.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("给您发布的“今天的晚霞特别好”送了花", ((TextView) row.findViewById(R.id.tv_pre_content)).getText().toString());

        MessageDetailActivity notices = open(5);
        assertEquals("系统消息", notices.tvTitle.getText().toString());
        StandIn.await(() -> People.text(notices.recyclerView, "欢迎加入，完善资料后就可以发布动态啦") != null);
        assertEquals(View.GONE, People.row(People.text(notices.recyclerView, "欢迎加入，完善资料后就可以发布动态啦"))
                .findViewById(R.id.tv_pre_content).getVisibility());

        View tab = counts();
        assertEquals(View.GONE, tab.findViewById(R.id.tv_flower_num).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.tv_notify_num).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_follow_num).getVisibility());

        FansActivity fans = Robolectric.buildActivity(FansActivity.class,
                new Intent(ctx, FansActivity.class).putExtra("is_read", true)).setup().get();
        StandIn.await(() -> People.text(fans.getWindow().getDecorView(), "送花人") != null);
        assertEquals(View.GONE, counts().findViewById(R.id.tv_follow_num).getVisibility());
    }

    private MessageDetailActivity open(int msgType) {
        return Robolectric.buildActivity(MessageDetailActivity.class,
                new Intent(ctx, MessageDetailActivity.class).putExtra("msgType", msgType)).setup().get();
    }

    /** The message tab's view once its first page has loaded. */
    private static View counts() {
        MessageFragment tab = People.host(MessageFragment.newInstance());
        StandIn.await(() -> People.text(tab.getView(), "真好看") != null);
        return tab.getView();
    }
}
