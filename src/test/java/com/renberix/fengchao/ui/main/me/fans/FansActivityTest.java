/*
 * Covers the fan and follow lists of FansActivity. A new user first sees the empty fan list. A
 * second user then follows him through the API, and he signs in and follows her back from his fan
 * list. The test then opens her profile from her row and unfollows her from the follow list
 * through FollowDialog. The open helper always starts FansActivity with flag set to 1.
 */
package com.renberix.fengchao.ui.main.me.fans;

import static com.renberix.fengchao.support.StandIn.fragment;
import static com.renberix.fengchao.support.StandIn.row;
import static com.renberix.fengchao.support.StandIn.tap;
import static com.renberix.fengchao.support.StandIn.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.renberix.fengchao.R;
import com.renberix.fengchao.support.StandIn;
import com.renberix.fengchao.ui.main.find.PersonalActivity;
import com.renberix.fengchao.ui.main.me.fans.fragment.FansListFragment;
import com.renberix.fengchao.ui.main.me.fans.fragment.FollowListFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Fans and follows; following a fan back, unfollowing from the follow list, and a row's profile. */
@RunWith(RobolectricTestRunner.class)
public class FansActivityTest {
    @Rule
    public final TestRule standIn = StandIn.rule();

    @Test
    public void followsAFanBackAndUnfollowsFromTheFollowList() {
        int him = StandIn.newUser("林木", 1, "");
        View none = fragment(open(), FansListFragment.class).requireView();
        StandIn.await(() -> text(none, "还没有一个粉丝呢，去发些有趣的内容吧！~") != null);

        int her = StandIn.newUser("夏夏", 2, "xx_1");
        // This call runs while she is the newest user made, so it makes her follow him; he then
        // signs in to see her as a fan.
        StandIn.call(StandIn.api().focus(StandIn.map("user_id", him)));
        StandIn.signIn(him);
        FansActivity fans = open();
        View fanList = fragment(fans, FansListFragment.class).requireView();
        StandIn.await(() -> text(fanList, "夏夏") != null);
        // Before he follows back, her row's button reads "+ 关注". Tapping it turns the button into
        // "已关注" and shows the success toast.
        assertEquals("+ 关注", text(row(text(fanList, "夏夏")), R.id.tv_btn));
        tap(row(text(fanList, "夏夏")).findViewById(R.id.tv_btn));
        StandIn.await(() -> text(fanList, "已关注") != null);
        assertEquals("关注成功", StandIn.toast());
        // Tapping the row itself, not its button, opens PersonalActivity with her id as user_id.
        assertEquals(her, StandIn.opens(row(text(fanList, "夏夏")), PersonalActivity.class).getIntExtra("user_id", 0));

        tap(fans.tvFollow);
        View followList = fragment(fans, FollowListFragment.class).requireView();
        // Because they now follow each other, her row in the follow list reads "互相关注". Tapping it
        // asks for confirmation in FollowDialog before unfollowing.
        StandIn.await(() -> text(followList, "互相关注") != null);
        tap(text(followList, "互相关注"));
        tap(fragment(fans, FollowDialog.class).requireView().findViewById(R.id.tv_confirm));
        // Once she is unfollowed the list is empty, and its placeholder text appears.
        StandIn.await(() -> text(followList, "暂无关注，去关注一些人吧") != null);
    }

    private static FansActivity open() {
        return StandIn.open(FansActivity.class, new Intent(StandIn.app(), FansActivity.class).putExtra("flag", 1));
    }
}
