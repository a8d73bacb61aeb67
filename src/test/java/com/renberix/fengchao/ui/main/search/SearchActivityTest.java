/*
 * Seeds two users, where the later newUser is the searcher and the earlier one is the target found
 * by name. The test then goes from the main screen's search button into SearchActivity. It checks
 * the empty-query toast, a padded query, following and unfollowing through FollowDialog, the
 * profile the row opens, and the empty-result text. Each step awaits the list's text because the
 * list reloads asynchronously.
 */
package com.renberix.fengchao.ui.main.search;

import static com.renberix.fengchao.support.StandIn.opens;
import static com.renberix.fengchao.support.StandIn.row;
import static com.renberix.fengchao.support.StandIn.tap;
import static com.renberix.fengchao.support.StandIn.text;
import static com.renberix.fengchao.support.StandIn.toast;
import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;

import com.renberix.fengchao.R;
import com.renberix.fengchao.support.StandIn;
import com.renberix.fengchao.ui.main.MainActivity;
import com.renberix.fengchao.ui.main.find.PersonalActivity;
import com.renberix.fengchao.ui.main.me.fans.FollowDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From the Find tab, a new user searches another by name, follows and unfollows them, and opens their profile. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Rule
    public final TestRule standIn = StandIn.rule();

    @Test
    public void searchesFollowsUnfollowsAndOpensTheProfile() {
        // The nanoTime suffix keeps the name unlikely to match users created before; a clock
        // ending in 12345 gives 晴川12345.
        String name = "晴川" + System.nanoTime() % 100000;
        int other = StandIn.newUser(name, 2, "qc_1");
        StandIn.newUser("搜索者", 1, "");
        MainActivity main = StandIn.open(MainActivity.class, null);
        SearchActivity search = StandIn.open(SearchActivity.class, opens(main.findViewById(R.id.tv_search), SearchActivity.class));

        search.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The query is empty at this point, so the search is refused with a toast.
        assertEquals("请输入KTV名称", toast());
        // A hit on this padded query shows that the surrounding spaces do not stop the match.
        search.etSearch.setText(" " + name + " ");
        search.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandIn.await(() -> text(search.recyclerView, name) != null);
        assertEquals("+ 关注", text(row(text(search.recyclerView, name)), R.id.tv_btn));

        tap(row(text(search.recyclerView, name)).findViewById(R.id.tv_btn));
        StandIn.await(() -> text(search.recyclerView, "已关注") != null);
        assertEquals("关注成功", toast());
        tap(text(search.recyclerView, "已关注"));
        // Unfollowing needs the confirm button in FollowDialog, not just a tap on the label.
        tap(StandIn.fragment(search, FollowDialog.class).requireView().findViewById(R.id.tv_confirm));
        StandIn.await(() -> text(search.recyclerView, "+ 关注") != null);
        assertEquals("已取消关注", toast());

        // The profile is opened with the target's id, the value newUser returned; the default 0 is
        // used when the extra is absent.
        assertEquals(other, opens(row(text(search.recyclerView, name)), PersonalActivity.class).getIntExtra("user_id", 0));

        // A new nanoTime suffix makes a name no user is expected to have, so the list shows its
        // empty-result text.
        search.etSearch.setText("没有这个人" + System.nanoTime());
        search.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandIn.await(() -> text(search.recyclerView, "抱歉，没找到呢~") != null);
    }
}
