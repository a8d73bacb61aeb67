package com.renberix.fengchao.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renberix.fengchao.R;
import com.renberix.fengchao.base.mvp.BasePresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Pager pages load their data once, when first shown, not when the pager creates them. */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    public static class Page extends BaseFragment<BasePresenter> {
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
    public void pagesLoadOnceWhenFirstShown() {
        BaseActivityTest.Screen host = Robolectric.buildActivity(BaseActivityTest.Screen.class).setup().get();
        Page first = new Page();
        Page second = new Page();
        ViewPager pager = new ViewPager(host);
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
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, first.loads);
        assertEquals(true, second.getView() != null);
        assertEquals(0, second.loads);

        pager.setCurrentItem(1);
        pager.setCurrentItem(0);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, first.loads);
        assertEquals(1, second.loads);
    }
}
