/*
 * Shows the user's flower-coin balance above two tabs held in a ViewPager: recharge history and
 * send history. The balance starts from the "flower_bi" intent extra and is replaced by each
 * "showFlowerCoin" event. A recharge runs from BuyFlowerDialog through PayTypeDialog to
 * PayResultActivity. An indicator line under the tab titles is centred after the first layout,
 * then moved during swipes from the tab positions, `firstWidth`, `lineWidth` and `currentIndex`,
 * which onPageSelected keeps up to date.
 */
package com.renberix.fengchao.ui.main.me.flower_coin;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
import com.renberix.fengchao.model.Event;
import com.renberix.fengchao.model.FlowersBuy;
import com.renberix.fengchao.ui.main.dialog.BuyFlowerDialog;
import com.renberix.fengchao.ui.main.dialog.PayTypeDialog;
import com.renberix.fengchao.ui.main.me.PayResultActivity;
import com.renberix.fengchao.utils.EventBusUtils;
import com.renberix.fengchao.utils.status.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class FlowerCoinActivity extends BaseActivity {
    @BindView(R.id.tv_flower_coin)
    TextView tvFlowerCoin;
    @BindView(R.id.tv_buy_flower_list)
    TextView tvBuyFlowerList;
    @BindView(R.id.tv_send_flower_list)
    TextView tvSendFlowerList;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * The last selected page. onPageScrolled reads it to choose a margin formula, so it holds the
     * old page until a swipe settles.
     */
    private int currentIndex = 0;
    /**
     * The first tab title's width. It is 0 until the global layout listener runs, so any earlier
     * margin lacks the centring term.
     */
    private int firstWidth;
    private int lineWidth;
    private List<Fragment> list;
    private int flower_bi;

    @Override
    public void initData() {
        super.initData();
        // The extras bundle must be present. A missing "flower_bi" key reads as 0.
        flower_bi = getIntent().getExtras().getInt("flower_bi");
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/DINCONDENSEDC-2.TTF");
        tvFlowerCoin.setTypeface(typeface);
        tvFlowerCoin.setText(flower_bi + "");

        list = new ArrayList<>();
        list.add(BuyFlowerFragment.newInstance());
        list.add(SendFlowerFragment.newInstance());
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), list);
        viewpager.setAdapter(adapter);
        // With two pages and a limit of 1, both fragments stay attached, so each keeps its list
        // and event handling while the other tab is shown.
        viewpager.setOffscreenPageLimit(1);
        viewpager.setCurrentItem(0);
        viewpager.addOnPageChangeListener(new MyPagerChangeListener());
        // Widths are 0 before layout, so the measurement waits for a global layout. Removing the
        // listener first makes it run only once.
        tvBuyFlowerList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tvBuyFlowerList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                firstWidth = tvBuyFlowerList.getWidth();
                // tvLine's width is read in a posted task. Example: a title width of 200 and a
                // line width of 40 give a left margin of (200 - 40) / 2 = 80, centred under the
                // first tab.
                tvLine.post(() -> {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvLine.getLayoutParams();
                    lineWidth = tvLine.getWidth();
                    layoutParams.leftMargin = (firstWidth - tvLine.getWidth()) / 2;
                    tvLine.setLayoutParams(layoutParams);
                });
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_flower_coin;
    }

    @OnClick({R.id.iv_back, R.id.tv_buy_flower, R.id.tv_buy_flower_list, R.id.tv_send_flower_list})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_buy_flower:
                //充值鲜花
                BuyFlowerDialog buyFlowerDialog = BuyFlowerDialog.newInstance();
                buyFlowerDialog.setOnClickPayListener(new BuyFlowerDialog.OnClickPayListener() {
                    @Override
                    public void onPayListener(FlowersBuy flowersBuy) {
                        // The chosen package's coin amount and price are passed on under the
                        // "flower" kind.
                        PayTypeDialog payTypeDialog = PayTypeDialog.newInstance("flower", flowersBuy.getFlower_bi(), flowersBuy.getPrice());
                        payTypeDialog.setOnClickPayListener(new PayTypeDialog.OnClickPayListener() {
                            @Override
                            public void onPayListener(int pay_type) {
                                // Only pay type 1 refreshes the recharge history. Every pay type
                                // opens PayResultActivity with its value as "flag".
                                if (pay_type == 1) {
                                    EventBusUtils.sendEvent(new Event<>("refresh_flower_coin"));
                                }
                                Bundle bundle = new Bundle();
                                bundle.putInt("flag", pay_type);
                                startActivity(PayResultActivity.class, bundle);
                            }
                        }).setShowBottom(true)
                                .setOutCancel(true)
                                .show(getSupportFragmentManager(), "PayTypeDialog");
                    }
                }).setOutCancel(true)
                        .setShowBottom(true)
                        .show(getSupportFragmentManager(), "dialog");
                break;
            case R.id.tv_buy_flower_list:
                // Choosing a page here goes through onPageSelected, which recolours the titles and
                // updates `currentIndex`.
                viewpager.setCurrentItem(0);
                break;
            case R.id.tv_send_flower_list:
                viewpager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onEvent(Event event) {
        super.onEvent(event);
        if (event.getAction().equals("showFlowerCoin")) {
            // The data is the Integer that BuyFlowerFragment and SendFlowerFragment send after
            // each page load.
            tvFlowerCoin.setText(event.getData().toString());
        }
    }

    private void resetText() {
        // Both titles are greyed out before onPageSelected darkens the selected one. The size
        // stays 16 either way, so only the colour marks the current tab.
        tvBuyFlowerList.setTextColor(getResources().getColor(R.color.text_grey));
        tvBuyFlowerList.setTextSize(16);
        tvSendFlowerList.setTextColor(getResources().getColor(R.color.text_grey));
        tvSendFlowerList.setTextSize(16);
    }

    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Moves the line in proportion to the swipe. Each formula is a tab's x position plus the
         * centring term (firstWidth - lineWidth) / 2, so it assumes both titles share the first
         * title's width.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvLine.getLayoutParams();
            float buyListX = tvBuyFlowerList.getX();
            float sendListX = tvSendFlowerList.getX();

            // Example: buyListX 0, sendListX 300, firstWidth 200, lineWidth 40 and offset 0.5
            // give 0.5*300 + 0 + 80 = 230, halfway between 80 and 380.
            if (currentIndex == 0 && position == 0) {//0->1
                layoutParams.leftMargin = (int) (positionOffset * (sendListX - buyListX) + buyListX + (firstWidth - lineWidth) / 2f);
            } else if (currentIndex == 1 && position == 1) {
                // On the last page the offset stays 0, so the line rests at sendListX plus the
                // centring, 380 in the example.
                layoutParams.leftMargin = (int) (positionOffset * (sendListX - buyListX) + sendListX + (firstWidth - lineWidth) / 2f);
            } else if (currentIndex == 1 && position == 0) {//1->0
                // Example with the same numbers: an offset of 0.5 gives -0.5*300 + 300 + 80 = 230.
                // As the offset moves toward 0, the line slides to 80, under the first tab.
                layoutParams.leftMargin = (int) (-(1 - positionOffset) * (sendListX - buyListX) + sendListX + (firstWidth - lineWidth) / 2f);
            }
            // In any other pairing of index and position, the margin is left as it was, but the
            // params are still reapplied.
            tvLine.setLayoutParams(layoutParams);
        }

        @Override
        public void onPageSelected(int position) {
            resetText();
            switch (position) {
                case 0:
                    tvBuyFlowerList.setTextColor(getResources().getColor(R.color.text_33));
                    tvBuyFlowerList.setTextSize(16);
                    break;
                case 1:
                    tvSendFlowerList.setTextColor(getResources().getColor(R.color.text_33));
                    tvSendFlowerList.setTextSize(16);
                    break;
            }
            // This is set after the title colours, and onPageScrolled uses the new value from the
            // next scroll event on.
            currentIndex = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Serves the fragments from the given list by position, so page 0 is the recharge history and
     * page 1 the send history.
     */
    public class PagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> mlist;

        public PagerAdapter(@NonNull FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.mlist = list;
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // This only delegates to the superclass.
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
