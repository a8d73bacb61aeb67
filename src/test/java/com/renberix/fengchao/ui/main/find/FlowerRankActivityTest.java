package com.renberix.fengchao.ui.main.find;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renberix.fengchao.R;
import com.renberix.fengchao.support.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.renberix.fengchao.ui.main.find.FindFixtures.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15: the flower ranking of a post, opened from its detail; pulling past the last page. */
@RunWith(RobolectricTestRunner.class)
public class FlowerRankActivityTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @After
    public void closeScreens() {
        FindFixtures.closeAll();
    }

    @Test
    public void ranksTheSendersOfAPost() {
        StandIn.signIn(ctx, "13800000002");
        FindsDetailActivity detail = FindFixtures.launch(FindsDetailActivity.class, FindFixtures.detail(ctx, 1));
        StandIn.await(() -> detail.findViewById(R.id.ll_flower).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.iv_flower_more).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(FlowerRankActivity.class.getName(), next.getComponent().getClassName());

        FlowerRankActivity rank = FindFixtures.launch(FlowerRankActivity.class, next);
        StandIn.await(() -> rank.recyclerView.getChildCount() >= 2);
        View first = rank.recyclerView.getChildAt(0), second = rank.recyclerView.getChildAt(1);
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_no).getVisibility());
        assertTrue(number(first) >= number(second));
        TextView wang = findText(rank.recyclerView, "王磊");
        assertNotNull(wang);
        assertTrue(number((View) wang.getParent().getParent().getParent()) >= 9);

        int rows = rank.recyclerView.getAdapter().getItemCount();
        FindFixtures.drag(rank.swipeToLoad, true);
        StandIn.await(() -> ShadowToast.showedToast("没有更多数据了~"));
        assertEquals(rows, rank.recyclerView.getAdapter().getItemCount());
    }

    private static int number(View row) {
        return Integer.parseInt(((TextView) row.findViewById(R.id.tv_number)).getText().toString());
    }
}
