/*
 * Connects IncomeFragment's list and swipe-layout fields to the views with ids swipe_target and
 * swipe_to_load, then clears them again on unbind. findRequiredViewAsType throws if either view is
 * missing or has another type.
 */
package com.renberix.fengchao.ui.main.me.wallet;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.renberix.fengchao.R;

public class IncomeFragment_ViewBinding implements Unbinder {
  private IncomeFragment target;

  @UiThread
  public IncomeFragment_ViewBinding(IncomeFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'", RecyclerView.class);
    target.swipeToLoad = Utils.findRequiredViewAsType(source, R.id.swipe_to_load, "field 'swipeToLoad'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeFragment target = this.target;
    // Guards against a second unbind: target is cleared below, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's null check on swipeToLoad relies on this reset.
    target.recyclerView = null;
    target.swipeToLoad = null;
  }
}
