/*
 * Binds views of a FlowerCoinActivity layout into the activity's fields and routes clicks on four
 * views to its onViewClicked. The constructor looks up each required view under the source root,
 * assigns the typed fields on the target, and keeps its own reference to every clickable view.
 * unbind then nulls the target's fields and detaches those listeners, so it must run after the
 * constructor and only once; a second call throws.
 */
package com.renberix.fengchao.ui.main.me.flower_coin;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renberix.fengchao.R;

public class FlowerCoinActivity_ViewBinding implements Unbinder {
  private FlowerCoinActivity target;

  private View tvBuyFlowerListView;

  private View tvSendFlowerListView;

  private View ivBackView;

  private View tvBuyFlowerView;

  @UiThread
  public FlowerCoinActivity_ViewBinding(FlowerCoinActivity target) {
    // The window's decor view is the search root here, so the activity's content view must already
    // be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlowerCoinActivity_ViewBinding(final FlowerCoinActivity target, View source) {
    this.target = target;

    View view;
    target.tvFlowerCoin = Utils.findRequiredViewAsType(source, R.id.tv_flower_coin, "field 'tvFlowerCoin'", TextView.class);
    // This view is both a field and a click source, so it is fetched once untyped, cast separately
    // for the field, and kept for unbind; a missing id throws with this description.
    view = Utils.findRequiredView(source, R.id.tv_buy_flower_list, "field 'tvBuyFlowerList' and method 'onViewClicked'");
    target.tvBuyFlowerList = Utils.castView(view, R.id.tv_buy_flower_list, "field 'tvBuyFlowerList'", TextView.class);
    tvBuyFlowerListView = view;
    // Butter Knife's debouncing listener drops a repeat click that arrives before the previous one
    // has been handled, so fast double taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_flower_list, "field 'tvSendFlowerList' and method 'onViewClicked'");
    target.tvSendFlowerList = Utils.castView(view, R.id.tv_send_flower_list, "field 'tvSendFlowerList'", TextView.class);
    tvSendFlowerListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // The back and buy views have no field on the activity; this binding's reference is the only
    // one, kept solely so unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy_flower, "method 'onViewClicked'");
    tvBuyFlowerView = view;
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
    FlowerCoinActivity target = this.target;
    // A cleared target marks the binding as already unbound, which turns a second unbind into an
    // exception instead of a silent repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFlowerCoin = null;
    target.tvBuyFlowerList = null;
    target.tvSendFlowerList = null;
    target.tvLine = null;
    target.viewpager = null;

    // Removing each listener stops these views from holding the anonymous listeners, which capture
    // the activity.
    tvBuyFlowerListView.setOnClickListener(null);
    tvBuyFlowerListView = null;
    tvSendFlowerListView.setOnClickListener(null);
    tvSendFlowerListView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvBuyFlowerView.setOnClickListener(null);
    tvBuyFlowerView = null;
  }
}
