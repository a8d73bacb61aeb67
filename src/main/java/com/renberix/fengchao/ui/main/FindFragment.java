/*
 * Hosts a three-tab feed screen: a ViewPager holds three RecommendFragment pages, chosen by the
 * header labels, and an underline view slides between the labels as the pages scroll. initView
 * builds the pages and measures the label widths, and MyPagerChangeListener moves the underline
 * and restyles the labels. currentIndex is set on each page selection and tells onPageScrolled
 * which pair of labels to interpolate between. The camera button checks permissions and then asks
 * FindCreatePresenter whether the user may publish; onFindCreateSuccess turns the returned state
 * into a release screen, a VIP prompt or a toast.
 */
package com.renberix.fengchao.ui.main;

import android.os.Bundle;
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

import cn.jzvd.Jzvd;

import com.renberix.fengchao.MyApp;
import com.renberix.fengchao.R;
import com.renberix.fengchao.base.BaseFragment;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.UserInfo;
import com.renberix.fengchao.ui.PermissionsActivity;
import com.renberix.fengchao.ui.main.contract.FindCreateContract;
import com.renberix.fengchao.ui.main.dialog.VipTipDialog;
import com.renberix.fengchao.ui.main.find.RecommendFragment;
import com.renberix.fengchao.ui.main.find.ReleaseActivity;
import com.renberix.fengchao.ui.main.me.vip.VipActivity;
import com.renberix.fengchao.ui.main.presenter.FindCreatePresenter;
import com.renberix.fengchao.ui.main.search.SearchActivity;
import com.renberix.fengchao.utils.DisplayUtil;
import com.renberix.fengchao.utils.PermissionsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FindFragment extends BaseFragment<FindCreatePresenter> implements FindCreateContract.IView {

    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.tv_nearby)
    TextView tvNearby;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.iv_camera)
    ImageView ivCamera;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * The page fragments are built once in initView and shared with PagerAdapter by reference.
     */
    private List<Fragment> list;

    private int firstWidth;
    /**
     * Width of the recommend label, read once after the first layout; a quarter of it is added to
     * every underline position in onPageScrolled.
     */
    private int secondWidth;

    /**
     * The page most recently reported by onPageSelected; onPageScrolled reads it to decide which
     * way a drag is heading.
     */
    private int currentIndex = 0;

    public static FindFragment newInstance() {
        Bundle bundle = new Bundle();
        FindFragment fragment = new FindFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find;
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter gets this fragment as its view, so findCreate results come back to
        // onFindCreateSuccess or onFindCreateFail.
        mPresenter = new FindCreatePresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();

        list = new ArrayList<>();
        // The first argument is the page index from 0 to 2 and matches the page's tab; only the
        // third page gets a non-empty string.
        list.add(RecommendFragment.newInstance(0, ""));
        list.add(RecommendFragment.newInstance(1, ""));
        list.add(RecommendFragment.newInstance(2, "厦门"));
        viewpager.setAdapter(new PagerAdapter(getChildFragmentManager(), list));
        // This keeps one page alive on each side, so when the middle page is showing, both of its
        // neighbours stay created.
        viewpager.setOffscreenPageLimit(1);
        // Opens on the middle page; the listener is added only after this line, so this first jump
        // does not reach onPageSelected.
        viewpager.setCurrentItem(1);
        viewpager.addOnPageChangeListener(new MyPagerChangeListener());

        tvFollow.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the width is read only once, on the first
                // layout pass, when getWidth is no longer zero.
                tvFollow.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                firstWidth = tvFollow.getWidth();
            }
        });
        tvRecommend.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tvRecommend.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                secondWidth = tvRecommend.getWidth();
            }
        });

        // Posted so it runs after layout, when getX returns the label's real position. For
        // example, if dip2px returns 36 for 12 and x is 200, leftMargin becomes 236.
        tvRecommend.post(() -> {
            RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) tvLine.getLayoutParams();
            ll.leftMargin = (int) (tvRecommend.getX() + DisplayUtil.dip2px(mContext, 12));
            tvLine.setLayoutParams(ll);
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        tvFollow.setOnClickListener(view -> {
            viewpager.setCurrentItem(0);
        });
        tvRecommend.setOnClickListener(view -> {
            viewpager.setCurrentItem(1);
        });
        tvNearby.setOnClickListener(view -> {
            viewpager.setCurrentItem(2);
        });
        tvSearch.setOnClickListener(view -> {
            startActivity(SearchActivity.class);
        });
        ivCamera.setOnClickListener(view -> {
            // If any permission in PermissionsUtil.PERMISSIONS is missing, this opens
            // PermissionsActivity with request code 1001 instead of calling the server.
            if (PermissionsUtil.getInstance(mContext).lacksPermissions(PermissionsUtil.PERMISSIONS)) {
                PermissionsActivity.startActivityForResult(mContext, 1001, PermissionsUtil.PERMISSIONS);
            } else {
                // The loading dialog stays up until one of the two findCreate callbacks dismisses
                // it.
                showLoadingDialog("请稍候...");
                mPresenter.findCreate();
            }
        });
    }

    @Override
    public void onFindCreateSuccess(HttpResult<HashMap<String, Object>> result) {
        dismissLoadingDialog();
        HashMap<String, Object> map = result.getData();
        // Numbers in the returned map arrive as Double, so state is cast and truncated; for
        // example, 1.0 becomes 1. Any value other than 0, 1 or 2 falls through the switch and does
        // nothing.
        int state = ((Double) map.get("state")).intValue();
        String note = (String) map.get("note");
        switch (state) {
            case 0:
                startActivity(ReleaseActivity.class);
                break;
            case 1:
                // userInfo is read before the dialog opens and captured by the click lambda, which
                // passes its avatar to VipActivity.
                UserInfo userInfo = MyApp.getInstance().getUserInfo();
                VipTipDialog.newInstance().setViewClickListener(() -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("avatar", userInfo.getAvatar());
                    startActivity(VipActivity.class, bundle);
                }).setMargin(60).setOutCancel(false).show(getChildFragmentManager(), "VipTipDialog");
                break;
            case 2:
                showToast(note);
                break;
        }
    }

    @Override
    public void onFindCreateFail(String msg) {
        dismissLoadingDialog();
        showToast(msg);
    }

    /**
     * Sets all three labels back to the unselected grey at 14sp, before onPageSelected enlarges
     * the chosen one.
     */
    private void resetText() {
        tvFollow.setTextColor(getResources().getColor(R.color.text_99));
        tvFollow.setTextSize(14);
        tvRecommend.setTextColor(getResources().getColor(R.color.text_99));
        tvRecommend.setTextSize(14);
        tvNearby.setTextColor(getResources().getColor(R.color.text_99));
        tvNearby.setTextSize(14);
    }

    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Moves the underline between labels in proportion to positionOffset. For example,
            // with currentIndex 0, position 0, firstX 40, secondX 200, offset 0.5 and secondWidth
            // 80, leftMargin is 40 + 0.5*160 + 20 = 140. Any combination not listed, such as a
            // jump across two pages, leaves the margin unchanged.
            RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) tvLine.getLayoutParams();
            float firstX = tvFollow.getX();
            float secondX = tvRecommend.getX();
            float thirdX = tvNearby.getX();
            if (currentIndex == 0 && position == 0) {
                ll.leftMargin = (int) (firstX + positionOffset * (secondX - firstX) + (float) secondWidth / 4);
            } else if (currentIndex == 1 && position == 1) {
                ll.leftMargin = (int) (secondX + positionOffset * (thirdX - secondX) + (float) secondWidth / 4);
            } else if (currentIndex == 2 && position == 2) {
                ll.leftMargin = (int) (thirdX + positionOffset * (thirdX - secondX) + (float) secondWidth / 4);
            } else if (currentIndex == 2 && position == 1) {
                // During a drag, position is the left-hand page, so dragging back from page 2
                // reports position 1 while the offset runs from 1 toward 0. At offset 1 the line
                // sits at thirdX, and at 0 it sits at secondX.
                ll.leftMargin = (int) (thirdX - (1 - positionOffset) * (thirdX - secondX) + (float) secondWidth / 4);
            } else if (currentIndex == 1 && position == 0) {
                ll.leftMargin = (int) (secondX - (1 - positionOffset) * (secondX - firstX) + (float) secondWidth / 4);
            }
            tvLine.setLayoutParams(ll);
        }

        @Override
        public void onPageSelected(int position) {
            resetText();
            // Stops any video playing through Jzvd, so a clip on the page being left does not keep
            // playing.
            Jzvd.releaseAllVideos();
            switch (position) {
                case 0:
                    tvFollow.setTextColor(getResources().getColor(R.color.text_33));
                    tvFollow.setTextSize(24);
                    break;
                case 1:
                    tvRecommend.setTextColor(getResources().getColor(R.color.text_33));
                    tvRecommend.setTextSize(24);
                    break;
                case 2:
                    tvNearby.setTextColor(getResources().getColor(R.color.text_33));
                    tvNearby.setTextSize(24);
                    break;
            }

            // Set last, after restyling, for the next onPageScrolled calls.
            currentIndex = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Serves the prebuilt fragments by index. FragmentPagerAdapter keeps the pages it has created
     * in the child fragment manager, so getItem is asked for a page only the first time.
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

}
