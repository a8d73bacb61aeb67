/*
 * Binds a BindBankCardActivity to its views. The one-argument constructor searches the activity's
 * window, and the two-argument one fills seventeen activity fields. Nine of those views also get a
 * debouncing click listener that forwards to the activity's single onViewClicked. Each clickable
 * view is found once, cast into its field and also kept in a private field of this class. unbind
 * nulls the seventeen fields, then uses the kept views to remove the nine listeners. It may run
 * only once.
 */
package com.renberix.fengchao.ui.main.me.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.renberix.fengchao.R;

public class BindBankCardActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the check there uses this to refuse a second call.
   */
  private BindBankCardActivity target;

  /**
   * This and the next eight fields hold the clickable views for unbind. They hold the same objects
   * as the matching activity fields, which unbind nulls before it gets to the listeners.
   */
  private View ivBackView;

  private View tvCardView;

  private View tvBankCardView;

  private View ivCard1View;

  private View ivCard2View;

  private View ivCard3View;

  private View ivCard4View;

  private View tvNextView;

  private View tvConfirmView;

  @UiThread
  public BindBankCardActivity_ViewBinding(BindBankCardActivity target) {
    // The decor view is the root of the whole window, so every id below is searched in the
    // activity's full view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindBankCardActivity_ViewBinding(final BindBankCardActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found as a plain View, then cast into the activity
    // field, kept in a field of this class, and given a listener.
    View view;
    // The message names both the field and the method, so an error for a missing id says what
    // needed the view.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops a second click that comes in before the first has been
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine listeners call the same method with the clicked view, so onViewClicked has to
        // tell them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_card, "field 'tvCard' and method 'onViewClicked'");
    target.tvCard = Utils.castView(view, R.id.tv_card, "field 'tvCard'", TextView.class);
    tvCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bank_card, "field 'tvBankCard' and method 'onViewClicked'");
    target.tvBankCard = Utils.castView(view, R.id.tv_bank_card, "field 'tvBankCard'", TextView.class);
    tvBankCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two layouts are bound as fields only and get no listener here.
    target.llCdcard = Utils.findRequiredViewAsType(source, R.id.ll_cdcard, "field 'llCdcard'", LinearLayout.class);
    target.llBankCard = Utils.findRequiredViewAsType(source, R.id.ll_bank_card, "field 'llBankCard'", LinearLayout.class);
    // The four image views follow the same pattern as the text buttons: a field, a kept view and a
    // listener each.
    view = Utils.findRequiredView(source, R.id.iv_card1, "field 'ivCard1' and method 'onViewClicked'");
    target.ivCard1 = Utils.castView(view, R.id.iv_card1, "field 'ivCard1'", ShapedImageView.class);
    ivCard1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_card2, "field 'ivCard2' and method 'onViewClicked'");
    target.ivCard2 = Utils.castView(view, R.id.iv_card2, "field 'ivCard2'", ShapedImageView.class);
    ivCard2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_card3, "field 'ivCard3' and method 'onViewClicked'");
    target.ivCard3 = Utils.castView(view, R.id.iv_card3, "field 'ivCard3'", ShapedImageView.class);
    ivCard3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_card4, "field 'ivCard4' and method 'onViewClicked'");
    target.ivCard4 = Utils.castView(view, R.id.iv_card4, "field 'ivCard4'", ShapedImageView.class);
    ivCard4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four inputs and the two views bound after tvConfirm are plain fields with no listener,
    // so unbind only nulls them.
    target.etCardId = Utils.findRequiredViewAsType(source, R.id.et_card_id, "field 'etCardId'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etBankCardNum = Utils.findRequiredViewAsType(source, R.id.et_bank_card_num, "field 'etBankCardNum'", EditText.class);
    target.etBankName = Utils.findRequiredViewAsType(source, R.id.et_bank_name, "field 'etBankName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    // tv_next and tv_confirm report to the same onViewClicked as the images and tabs, so only the
    // view id separates those steps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindBankCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any field is touched, so a call that throws partway through still counts as
    // unbound.
    this.target = null;

    target.ivBack = null;
    target.tvCard = null;
    target.tvBankCard = null;
    target.llCdcard = null;
    target.llBankCard = null;
    target.ivCard1 = null;
    target.ivCard2 = null;
    target.ivCard3 = null;
    target.ivCard4 = null;
    target.etCardId = null;
    target.etName = null;
    target.etBankCardNum = null;
    target.etBankName = null;
    target.tvNext = null;
    target.tvConfirm = null;
    target.tvDate = null;
    target.etPhone = null;

    // The listeners are anonymous classes holding the captured target, so removing them keeps the
    // views from referencing the activity. The kept fields are needed here because the activity
    // fields were already nulled above.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvCardView.setOnClickListener(null);
    tvCardView = null;
    tvBankCardView.setOnClickListener(null);
    tvBankCardView = null;
    ivCard1View.setOnClickListener(null);
    ivCard1View = null;
    ivCard2View.setOnClickListener(null);
    ivCard2View = null;
    ivCard3View.setOnClickListener(null);
    ivCard3View = null;
    ivCard4View.setOnClickListener(null);
    ivCard4View = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
