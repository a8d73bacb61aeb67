/*
 * Connects WalletActivity's six view fields and its click handler to the layout, with taps on six
 * views forwarded to onViewClicked through ButterKnife's DebouncingOnClickListener. The three tab
 * titles are both fields and click targets, each found once and then cast. Back, withdraw and
 * bind-card are click targets only. Each clickable view is also kept in a private View field here
 * so that unbind can detach its listener. unbind nulls the target first, so a second call throws
 * IllegalStateException instead of running again.
 */
package com.renberix.fengchao.ui.main.me.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renberix.fengchao.R;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  private View view7f0a032a;

  private View view7f0a0329;

  private View view7f0a0369;

  private View view7f0a0149;

  private View view7f0a0368;

  private View view7f0a01a0;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    // Uses the window's decor view as the root, so ids anywhere in the activity's window are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target, View source) {
    this.target = target;

    View view;
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
    // One lookup serves both the field and the click listener; the description string only names
    // them in the failure message.
    view = Utils.findRequiredView(source, R.id.tv_income_money_list, "field 'tvIncomeMoneyList' and method 'onViewClicked'");
    target.tvIncomeMoneyList = Utils.castView(view, R.id.tv_income_money_list, "field 'tvIncomeMoneyList'", TextView.class);
    view7f0a032a = view;
    // Each listener only forwards the tapped view, so onViewClicked tells the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_income_list, "field 'tvIncomeList' and method 'onViewClicked'");
    target.tvIncomeList = Utils.castView(view, R.id.tv_income_list, "field 'tvIncomeList'", TextView.class);
    view7f0a0329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdrawal_list, "field 'tvWithdrawalList' and method 'onViewClicked'");
    target.tvWithdrawalList = Utils.castView(view, R.id.tv_withdrawal_list, "field 'tvWithdrawalList'", TextView.class);
    view7f0a0369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // This view goes into no activity field, so the private field here is the only reference kept,
    // for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f0a0149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdrawal, "method 'onViewClicked'");
    view7f0a0368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bind_bank_card, "method 'onViewClicked'");
    view7f0a01a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity stops holding the views after unbind.
    target.tvIncome = null;
    target.tvIncomeMoneyList = null;
    target.tvIncomeList = null;
    target.tvWithdrawalList = null;
    target.tvLine = null;
    target.viewpager = null;

    // Removing each listener drops the anonymous listener's reference to the activity, and the
    // field is then nulled.
    view7f0a032a.setOnClickListener(null);
    view7f0a032a = null;
    view7f0a0329.setOnClickListener(null);
    view7f0a0329 = null;
    view7f0a0369.setOnClickListener(null);
    view7f0a0369 = null;
    view7f0a0149.setOnClickListener(null);
    view7f0a0149 = null;
    view7f0a0368.setOnClickListener(null);
    view7f0a0368 = null;
    view7f0a01a0.setOnClickListener(null);
    view7f0a01a0 = null;
  }
}
