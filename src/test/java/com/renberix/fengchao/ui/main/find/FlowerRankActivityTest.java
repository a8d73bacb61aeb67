/*
 * Opens the detail of post 1, which is expected to show its flower block, and follows the
 * flower-more button into the ranking screen. It checks that the first row carries a rank badge,
 * that counts fall from the first row to the second, and that one sender has at least 9. It then
 * drags for another page past the end and expects a toast with the row count unchanged.
 */
package com.renberix.fengchao.ui.main.find;

import static com.renberix.fengchao.support.StandIn.row;
import static com.renberix.fengchao.support.StandIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.renberix.fengchao.R;
import com.renberix.fengchao.support.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The flower ranking of a post, opened from its detail; pulling past the last page. */
@RunWith(RobolectricTestRunner.class)
public class FlowerRankActivityTest {
    @Rule
    public final TestRule standIn = StandIn.rule();

    @Test
    public void ranksTheSendersOfAPost() {
        StandIn.signIn("13800000002");
        FindsDetailActivity detail = StandIn.detail(1);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_flower).getVisibility());
        FlowerRankActivity rank = StandIn.open(FlowerRankActivity.class,
                StandIn.opens(detail.findViewById(R.id.iv_flower_more), FlowerRankActivity.class));
        StandIn.await(() -> rank.recyclerView.getChildCount() >= 2);
        View first = rank.recyclerView.getChildAt(0), second = rank.recyclerView.getChildAt(1);
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_no).getVisibility());
        // Comparing the first two rows checks the descending order at the top of the ranking.
        assertTrue(number(first) >= number(second));
        assertTrue(number(row(text(rank.recyclerView, "王磊"))) >= 9);

        int rows = rank.recyclerView.getAdapter().getItemCount();
        // Every row is already loaded, so the drag must add none and only toast.
        StandIn.drag(rank.swipeToLoad, true);
        StandIn.await(() -> ShadowToast.showedToast("没有更多数据了~"));
        assertEquals(rows, rank.recyclerView.getAdapter().getItemCount());
    }

    private static int number(View row) {
        // Integer.parseInt throws if the count text is not plain digits, which fails the test
        // rather than skipping the check.
        return Integer.parseInt(text(row, R.id.tv_number));
    }
}
