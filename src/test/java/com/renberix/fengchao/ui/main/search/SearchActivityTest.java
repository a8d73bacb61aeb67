package com.renberix.fengchao.ui.main.search;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.renberix.fengchao.R;
import com.renberix.fengchao.support.StandIn;
import com.renberix.fengchao.ui.main.People;
import com.renberix.fengchao.ui.main.find.PersonalActivity;
import com.renberix.fengchao.ui.main.me.fans.FollowDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** J21: a new user searches another by name, follows and unfollows them from the results, and opens their profile. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void searchesFollowsUnfollowsAndOpensTheProfile() {
        String name = "晴川" + System.nanoTime() % 100000;
        int other = People.newUser(ctx, name, 2, "qc_1");
        People.newUser(ctx, "搜索者", 1, "");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();

        activity.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入KTV名称", ShadowToast.getTextOfLatestToast());

        activity.etSearch.setText(" " + name + " ");
        activity.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandIn.await(() -> People.text(activity.recyclerView, name) != null);
        View row = People.row(People.text(activity.recyclerView, name));
        assertEquals("+ 关注", ((TextView) row.findViewById(R.id.tv_btn)).getText().toString());

        row.findViewById(R.id.tv_btn).performClick();
        StandIn.await(() -> People.text(activity.recyclerView, "已关注") != null);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());

        People.text(activity.recyclerView, "已关注").performClick();
        People.dialog(activity.getSupportFragmentManager(), FollowDialog.class).findViewById(R.id.tv_confirm).performClick();
        StandIn.await(() -> People.text(activity.recyclerView, "+ 关注") != null);
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());

        People.row(People.text(activity.recyclerView, name)).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonalActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(other, next.getExtras().getInt("user_id"));

        activity.etSearch.setText("没有这个人" + System.nanoTime());
        activity.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandIn.await(() -> People.text(activity.recyclerView, "抱歉，没找到呢~") != null);
        assertNotNull(People.text(activity.recyclerView, "抱歉，没找到呢~"));
    }
}
