/*
 * Runs BaseActivity and BaseFragment under Robolectric through small subclasses that record their
 * calls: Screen logs each hook name, and Page counts its loadData calls. The first test checks the
 * hook order during setup and EventBus delivery before and after destroy. The second hosts two
 * Pages in a ViewPager and counts their loads.
 */
package com.renberix.fengchao.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renberix.fengchao.R;
import com.renberix.fengchao.base.mvp.BasePresenter;
import com.renberix.fengchao.model.Event;
import com.renberix.fengchao.support.StandIn;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** What every screen rests on: the start-up order and events until destroyed; pager pages load once, when first shown. */
@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {
    @Rule
    public final TestRule standIn = StandIn.rule();

    public static class Screen extends BaseActivity<BasePresenter> {
        /**
         * Hook names in call order; the test compares the whole list, so any extra, missing or
         * reordered call fails it.
         */
        final List<String> steps = new ArrayList<>();

        @Override
        protected int getLayoutId() {
            steps.add("layout");
            return R.layout.dialog_loading;
        }

        @Override
        public void initData() { steps.add("initData"); }

        @Override
        public void initView() { steps.add("initView"); }

        @Override
        public void initListener() { steps.add("initListener"); }

        @Override
        public void loadData() { steps.add("loadData"); }

        @Override
        public void onEvent(Event event) { steps.add("event " + event.getAction()); }
    }

    public static class Page extends BaseFragment<BasePresenter> {
        /**
         * Stays 0 until the base fragment decides the page is shown for the first time.
         */
        int loads;

        @Override
        protected int getLayoutId() {
            return R.layout.dialog_loading;
        }

        @Override
        protected void loadData() {
            loads++;
        }
    }

    @Test
    public void startsInOrderAndReceivesEventsUntilDestroyed() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        EventBus.getDefault().post(new Event<>("refresh"));
        controller.pause().stop().destroy();
        // The expected steps hold a single "event refresh", so this post, made after destroy, must
        // not reach the screen.
        EventBus.getDefault().post(new Event<>("refresh"));
        assertEquals(Arrays.asList("layout", "initData", "initView", "initListener", "loadData", "event refresh"), controller.get().steps);
    }

    @Test
    public void pagesLoadOnceWhenFirstShown() {
        Screen host = StandIn.open(Screen.class, null);
        Page first = new Page(), second = new Page();
        ViewPager pager = new ViewPager(host);
        // FragmentPagerAdapter builds its fragment tags from the pager's id, so the pager needs a
        // real one.
        pager.setId(View.generateViewId());
        host.setContentView(pager);
        pager.setAdapter(new FragmentPagerAdapter(host.getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? first : second;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        // Runs the pending fragment transactions: page 1 is attached as the offscreen neighbour,
        // so its view exists, yet it has not loaded.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, first.loads);
        assertNotNull(second.getView());
        assertEquals(0, second.loads);

        // Page 1 is shown twice and page 0 again, but both counts stay 1, so only a page's first
        // showing loads it.
        pager.setCurrentItem(1);
        pager.setCurrentItem(0);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, first.loads);
        assertEquals(1, second.loads);
    }
}
