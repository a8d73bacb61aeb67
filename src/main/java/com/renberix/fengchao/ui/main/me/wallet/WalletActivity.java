/*
 * Runs the wallet screen: a balance figure, three swipeable record tabs with an indicator line
 * under their titles, and buttons for withdrawal and bank card binding. The tabs share
 * currentIndex, firstWidth and lineWidth: a one-shot layout listener measures the widths,
 * onPageSelected records the page, and onPageScrolled uses all three to place the line. Button
 * taps show a loading dialog and call one of two presenters, whose callbacks dismiss it and open
 * BindBankCardActivity, BankCardActivity or WithdrawalActivity. The balance starts from the
 * launching intent and is later overwritten by events posted from a tab.
 */
package com.renberix.fengchao.ui.main.me.wallet;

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
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.MyBankCard;
import com.renberix.fengchao.ui.main.contract.BindBankCardStateContract;
import com.renberix.fengchao.ui.main.contract.MyBankCardContract;
import com.renberix.fengchao.ui.main.presenter.BindBankCardStatePresenter;
import com.renberix.fengchao.ui.main.presenter.MyBankCardPresenter;
import com.renberix.fengchao.utils.status.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WalletActivity extends BaseActivity<BindBankCardStatePresenter> implements BindBankCardStateContract.IView, MyBankCardContract.IView {

    @BindView(R.id.tv_income)
    TextView tvIncome;

    @BindView(R.id.tv_income_money_list)
    TextView tvIncomeMoneyList;

    @BindView(R.id.tv_income_list)
    TextView tvIncomeList;

    @BindView(R.id.tv_withdrawal_list)
    TextView tvWithdrawalList;

    @BindView(R.id.tv_line)
    TextView tvLine;

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private MyBankCardPresenter myBankCardPresenter;

    /**
     * This is the page the pager last settled on; onPageScrolled pairs it with the scroll position
     * to tell the direction of a drag.
     */
    private int currentIndex = 0;// 上次的position
    /**
     * firstWidth and lineWidth stay 0 until the layout listener has run, so a drag before that
     * uses no centring shift.
     */
    private int firstWidth; // 第一个的宽度
    private int lineWidth; // 条的宽度
    private List<Fragment> list;

    private double balance;

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras, because the bundle is used without a null check;
        // a missing "balance" key reads as 0.0.
        balance = bundle.getDouble("balance");
        // mPresenter handles the bank card binding state, while the second presenter fetches the
        // card used for a withdrawal.
        mPresenter = new BindBankCardStatePresenter(this);
        myBankCardPresenter = new MyBankCardPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setStatusBarDarkTheme(this, false);

        // The font file must be present in the assets, or loading it fails.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/DINCONDENSEDC-2.TTF");
        tvIncome.setTypeface(typeface);
        // This value stays until a "showFlowerCoin" event from one of the tabs replaces it with
        // the balance from the server.
        tvIncome.setText(String.valueOf(balance));

        // This index order is the tab order that onViewClicked and onPageSelected rely on:
        // IncomeMoneyFragment at 0, IncomeFragment at 1, CashOutFragment at 2.
        list = new ArrayList<>();
        list.add(IncomeMoneyFragment.newInstance());
        list.add(IncomeFragment.newInstance());
        list.add(CashOutFragment.newInstance());
        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager(), list);
        viewpager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the visible one alive.
        viewpager.setOffscreenPageLimit(1);
        viewpager.setCurrentItem(0);  //设置当前显示标签页为第一页

        viewpager.addOnPageChangeListener(new MyPagerChangeListener());

        // 获取第一个标签的宽度
        tvIncomeMoneyList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Runs once, after the first layout pass gives the title a width; reading the width
            // earlier would give 0.
            @Override
            public void onGlobalLayout() {
                // 移除布局变化的监听
                tvIncomeMoneyList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // 取第一个标签的宽度
                firstWidth = tvIncomeMoneyList.getWidth();

                // 刷新布局
                tvLine.post(() -> {
                    // Posted so it runs after the current layout pass, when the line's own width
                    // can be read.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvLine.getLayoutParams();
                    lineWidth = tvLine.getWidth(); // 取得tv_line宽度
                    // With a 120 px title and a 40 px line the margin is (120 - 40) / 2 = 40,
                    // which centres the line under the first title.
                    layoutParams.leftMargin = (firstWidth - tvLine.getWidth()) / 2;// item的宽除去tv_line的宽除以2
                    tvLine.setLayoutParams(layoutParams); // 使设置好的布局参数应用到tv_line
                });
            }
        });

    }

    /**
     * Gives the ViewPager the fragment instances built in initView, by position. It creates none
     * of its own, so the list order is the page order.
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

    /**
     * Keeps the indicator line and the title colours in step with the pager.
     */
    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Moves the indicator along with the drag: tab x plus offset times the gap to the next
         * tab, plus the same centring shift as at the start, half of what the line leaves of the
         * first tab's width. With x1 = 0, x2 = 120, firstWidth = 120, a 40 px line and offset 0.5,
         * the margin is 0 + 60 + 40 = 100.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvLine.getLayoutParams();// 取控件tv_line当前的布局参数

            // 设置tv_line的动画
            float x1 = tvIncomeMoneyList.getX();
            // position is the left one of the two pages in view. Each branch pairs it with
            // currentIndex to tell a forward drag (position equals currentIndex) from a backward
            // one (position one lower); any other pair leaves the margin unchanged for that
            // callback.
            float x2 = tvIncomeList.getX();
            float x3 = tvWithdrawalList.getX();

            if (currentIndex == 0 && position == 0) { // 当前处于第一个，且往第二个滑动
                layoutParams.leftMargin = (int) (x1 + positionOffset * (x2 - x1) + (firstWidth - lineWidth) / 2f);
            } else if (currentIndex == 1 && position == 1) { // 当前处于第二个，且往第三个滑动
                layoutParams.leftMargin = (int) (x2 + positionOffset * (x3 - x2) + (firstWidth - lineWidth) / 2f);
            } else if (currentIndex == 2 && position == 2) {
                // 当前处于第三个
                layoutParams.leftMargin = (int) (x3 + positionOffset * (x3 - x2) + (firstWidth - lineWidth) / 2f);
            } else if (currentIndex == 2 && position == 1) {
                // 当前处于第三个，且往第二个滑动
                layoutParams.leftMargin = (int) (x3 - (1 - positionOffset) * (x3 - x2) + (firstWidth - lineWidth) / 2f);
            } else if (currentIndex == 1 && position == 0) { // 当前处于第二个，且往第一个滑动
                // In a backward drag positionOffset falls from 1 to 0 as page 0 comes back. For
                // example, with x1 = 0, x2 = 120, offset 0.25, a 120 px title and a 40 px line,
                // the margin is 120 - 90 + 40 = 70.
                layoutParams.leftMargin = (int) (x2 - (1 - positionOffset) * (x2 - x1) + (firstWidth - lineWidth) / 2f);
            }
            // Re-applying the params makes the new margin take effect in the next layout.
            tvLine.setLayoutParams(layoutParams); // 使用这个布局参数
        }

        @Override
        public void onPageSelected(int position) {
            // All three titles are greyed first and then the selected one is darkened, so only the
            // selected title stands out.
            resetText();

            switch (position) {
                case 0:
                    tvIncomeMoneyList.setTextColor(getResources().getColor(R.color.text_33));
                    break;
                case 1:
                    tvIncomeList.setTextColor(getResources().getColor(R.color.text_33));
                    break;
                case 2:
                    tvWithdrawalList.setTextColor(getResources().getColor(R.color.text_33));
                    break;
            }
            // Updated after the colours so that later drags are measured from the new page.
            currentIndex = position;// 当滑动到下一页时，将本页的position记录到currentIndex中
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Title taps only change the pager page, and the page listener then moves the line and
     * recolours the titles. The two action taps open a loading dialog, which each presenter
     * callback below dismisses on both success and failure.
     */
    @OnClick({R.id.iv_back, R.id.tv_income_money_list, R.id.tv_income_list, R.id.tv_withdrawal_list, R.id.tv_withdrawal, R.id.ll_bind_bank_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back: // 返回
                finish();
                break;
            case R.id.tv_income_money_list: // 收款记录
                viewpager.setCurrentItem(0);
                break;
            case R.id.tv_income_list: // 切换到第二页
                viewpager.setCurrentItem(1);
                break;
            case R.id.tv_withdrawal_list: // 切换到第三页
                viewpager.setCurrentItem(2);
                break;
            case R.id.tv_withdrawal: // 提现
                showLoadingDialog("请稍候...");
                myBankCardPresenter.bankcard();
                break;
            case R.id.ll_bind_bank_card: // 添加银行卡
                showLoadingDialog("请稍候...");
                mPresenter.bindBankCardResult();
                break;
            default:
                break;
        }
    }

    @Override
    public void onEvent(Event event) {
        super.onEvent(event);
        // Events from the tabs carry the server balance, and the text of the data's toString
        // replaces the figure set in initView. The action must be non-null, because equals is
        // called on it.
        if (event.getAction().equals("showFlowerCoin")) {
            tvIncome.setText(event.getData().toString());
        }
    }

    /**
     * 绑定银行卡 状态返回
     */
    @Override
    public void onBindBankCardResultSuccess(HttpResult<HashMap<String, Object>> result) {
        dismissLoadingDialog();
        HashMap<String, Object> map = result.getData();
        // Both values are cast to String, so the server must send them as strings. A missing state
        // makes the switch throw, and codes other than the four below do nothing once the dialog
        // is closed.
        String bind_card_flags = (String) map.get("state"); // 绑定银行卡状态标识
        String note = (String) map.get("note");             // 内容
        switch (bind_card_flags) {
            case "01":  // 提示后跳转绑卡
                showToast(note);
                startActivity(BindBankCardActivity.class);
                break;
            case "09": // 提示后跳转绑卡
                showToast(note);
                startActivity(BindBankCardActivity.class);
                break;
            case "02": // 仅提示
                showToast(note);
                break;
            case "04":  // 跳转银行卡页面
                startActivity(BankCardActivity.class);
                break;
        }
    }

    @Override
    public void onBindBankCardResultFail(String errorMsg) {
        dismissLoadingDialog();
        showToast(errorMsg);
    }


    @Override
    public void onBankCardSuccess(HttpResult<MyBankCard> result) {
        dismissLoadingDialog();
        MyBankCard myBankCard = result.getData();
        Bundle bundle = new Bundle();
        bundle.putParcelable("mybankcard", myBankCard);
        // The card is passed under "mybankcard", the key WithdrawalActivity reads back in its
        // initData.
        startActivity(WithdrawalActivity.class, bundle);
    }

    @Override
    public void onBankCardFail(String errorMsg) {
        dismissLoadingDialog();
        showToast(errorMsg);
    }

    /**
     * 设置字体颜色为默认值
     */
    private void resetText() {
        tvIncomeMoneyList.setTextColor(getResources().getColor(R.color.text_grey));
        tvIncomeList.setTextColor(getResources().getColor(R.color.text_grey));
        tvWithdrawalList.setTextColor(getResources().getColor(R.color.text_grey));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }
}
