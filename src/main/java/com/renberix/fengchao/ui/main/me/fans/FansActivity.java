/*
 * Shows two swipeable tabs, one for fans and one for followed users, each backed by a fragment in
 * a ViewPager. An underline view slides between the two tab titles. initData reads the starting
 * tab and the read flag from the intent extras. initView builds the pages, then waits for layout
 * to measure the titles before it places the underline and selects the starting tab. After that,
 * MyPagerChangeListener moves the underline during scrolls and restyles the titles on selection,
 * using the shared currentIndex, firstWidth and lineWidth.
 */
package com.renberix.fengchao.ui.main.me.fans;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.renberix.fengchao.R;
import com.renberix.fengchao.base.BaseActivity;
import com.renberix.fengchao.ui.main.me.fans.fragment.FansListFragment;
import com.renberix.fengchao.ui.main.me.fans.fragment.FollowListFragment;

import java.util.ArrayList;
import java.util.List;

public class FansActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Page order matters: index 0 is the fans list and index 1 the followed list, and every tab
     * index below relies on it.
     */
    private List<Fragment> list;
    /**
     * Last page reported by onPageSelected; onPageScrolled uses it to tell which way a drag
     * started.
     */
    private int currentIndex = 0;
    /**
     * 1 opens the fans tab; any other value opens the followed tab.
     */
    private int flag = 1;
    /**
     * Width of the fans title, measured once after the first layout; it is zero until then, as is
     * lineWidth.
     */
    private int firstWidth;
    private int lineWidth;
    private boolean is_read;

    @Override
    public void initData() {
        super.initData();
        // Expects the starting intent to carry extras; a missing flag falls back to 1 and a
        // missing is_read to false.
        Bundle bundle = getIntent().getExtras();
        flag = bundle.getInt("flag", 1);
        is_read = bundle.getBoolean("is_read");
    }

    @Override
    public void initView() {
        super.initView();

        list = new ArrayList<>();
        list.add(FansListFragment.newInstance(is_read));
        list.add(FollowListFragment.newInstance());
        viewpager.setAdapter(new PagerAdapter(getSupportFragmentManager(), list));

        // With two pages, a limit of 1 keeps both fragments alive, so swiping back does not
        // rebuild either list.
        viewpager.setOffscreenPageLimit(1);

        viewpager.addOnPageChangeListener(new MyPagerChangeListener());

        tvFans.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first so the measuring runs once, not on every later
                // layout pass.
                tvFans.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                firstWidth = tvFans.getWidth();
                // Posted so the underline has its own width first; the start tab is chosen only
                // after both widths are set, because the scroll listener reads them.
                tvLine.post(() -> {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvLine.getLayoutParams();
                    lineWidth = tvLine.getWidth();
                    // Centres the underline under the fans title; for example, a 120 px title and
                    // a 40 px line give a left margin of 40.
                    params.leftMargin = (firstWidth - tvLine.getWidth()) / 2;
                    tvLine.setLayoutParams(params);
                    if (flag == 1) {
                        // 粉丝
                        viewpager.setCurrentItem(0);
                    } else {
                        //关注
                        viewpager.setCurrentItem(1);
                    }
                });
            }
        });
    }


    /**
     * 重置标题文本样式
     */
    private void resetText() {
        tvFans.setTextColor(getResources().getColor(R.color.text_grey));
        tvFans.setTextSize(14);

        tvFollow.setTextColor(getResources().getColor(R.color.text_grey));
        tvFollow.setTextSize(14);
    }

    /**
     * Returns the pre-built fragments from the list it is given; FragmentPagerAdapter calls
     * getItem only for pages not yet added to the fragment manager.
     */
    public class PagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> mlist;

        public PagerAdapter(@NonNull FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.mlist = list;
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

            super.setPrimaryItem(container, position, object);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return mlist.get(position);
        }

        @Override
        public int getCount() {
            return mlist.size();
        }
    }


    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // x1 and x2 are the left edges of the two titles, and every branch adds the same
            // centring offset used at layout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvLine.getLayoutParams();
            float x1 = tvFans.getX();
            float x2 = tvFollow.getX();
            //从第一个页面滑到第二个页面的过程中
            if (currentIndex == 0 && position == 0) {
                params.leftMargin = (int) (x1 + positionOffset * (x2 - x1) + (firstWidth - lineWidth) / 2f);
            } else if (currentIndex == 1 && position == 1) {
                params.leftMargin = (int) (x2 + positionOffset * (x2 - x1) + (firstWidth - lineWidth) / 2f);
            } else if (currentIndex == 1 && position == 0) {
                // Dragging back from follow, positionOffset falls from 1 to 0, so the margin moves
                // from x2 back to x1 plus the centring offset.
                params.leftMargin = (int) (x2 + (-(1 - positionOffset) * (x2 - x1)) + (firstWidth - lineWidth) / 2f);
            }
            // When no branch matches, such as currentIndex 0 with position 1, the margin is
            // written back unchanged.
            tvLine.setLayoutParams(params);
        }

        @Override
        public void onPageSelected(int position) {
            resetText();
            switch (position) {
                case 0:
                    tvFans.setTextColor(getResources().getColor(R.color.text_28));
                    tvFans.setTextSize(24);
                    break;
                case 1:
                    tvFollow.setTextColor(getResources().getColor(R.color.text_28));
                    tvFollow.setTextSize(24);
                    break;
            }

            // Set after restyling, so the next drag chooses its branch from the newly selected
            // page.
            currentIndex = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    }




    @OnClick({R.id.iv_back, R.id.tv_fans, R.id.tv_follow})
    public void onViewClicked(View view) {
        // A title tap only changes the page; the pager listener then moves the underline and
        // restyles the titles.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_fans:
                viewpager.setCurrentItem(0);
                break;
            case R.id.tv_follow:
                viewpager.setCurrentItem(1);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fans;
    }
}
