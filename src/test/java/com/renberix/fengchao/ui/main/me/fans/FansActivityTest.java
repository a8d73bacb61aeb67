package com.renberix.fengchao.ui.main.me.fans;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renberix.fengchao.R;
import com.renberix.fengchao.support.StandIn;
import com.renberix.fengchao.ui.main.People;
import com.renberix.fengchao.ui.main.find.PersonalActivity;
import com.renberix.fengchao.ui.main.me.fans.fragment.FansListFragment;
import com.renberix.fengchao.ui.main.me.fans.fragment.FollowListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J29: fans and follows; following a fan back, unfollowing from the follow list, and a row's profile. */
@RunWith(RobolectricTestRunner.class)
public class FansActivityTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void followsAFanBackAndUnfollowsFromTheFollowList() {
        int him = People.newUser(ctx, "林木", 1, "");
        FansActivity empty = open(1);
        StandIn.await(() -> People.text(page(empty, FansListFragment.class), "还没有一个粉丝呢，去发些有趣的内容吧！~") != null);

        int her = People.newUser(ctx, "夏夏", 2, "xx_1");
        People.call(People.api().focus(People.map("user_id", him)));
        People.signIn(ctx, him);
        FansActivity fans = open(1);
        View fanList = page(fans, FansListFragment.class);
        StandIn.await(() -> People.text(fanList, "夏夏") != null);
        TextView button = People.row(People.text(fanList, "夏夏")).findViewById(R.id.tv_btn);
        assertEquals("+ 关注", button.getText().toString());
        button.performClick();
        StandIn.await(() -> People.text(fanList, "已关注") != null);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());

        People.row(People.text(fanList, "夏夏")).performClick();
        Intent profile = shadowOf(fans).getNextStartedActivity();
        assertEquals(PersonalActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(her, profile.getExtras().getInt("user_id"));

        fans.tvFollow.performClick();
        View followList = page(fans, FollowListFragment.class);
        StandIn.await(() -> People.text(followList, "互相关注") != null);
        People.text(followList, "互相关注").performClick();
        People.dialog(fragment(fans, FollowListFragment.class).getChildFragmentManager(), FollowDialog.class).findViewById(R.id.tv_confirm).performClick();
        StandIn.await(() -> People.text(followList, "暂无关注，去关注一些人吧") != null);
    }

    private FansActivity open(int flag) {
        return Robolectric.buildActivity(FansActivity.class, new Intent(ctx, FansActivity.class).putExtra("flag", flag))
                .setup().get();
    }

    private static View page(FansActivity activity, Class<? extends Fragment> type) {
        StandIn.await(() -> fragment(activity, type) != null);
        return fragment(activity, type).getView();
    }

    private static Fragment fragment(FansActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f;
            }
        }
        return null;
    }
}
