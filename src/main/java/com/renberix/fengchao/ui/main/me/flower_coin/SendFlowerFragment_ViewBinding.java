/*
 * Assigns the fragment's RecyclerView and SwipeToLoadLayout fields from the given root view and
 * sets them back to null in unbind. A required id missing from the layout throws during
 * construction. Calling unbind a second time throws IllegalStateException.
 */
package com.renberix.fengchao.ui.main.me.flower_coin;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.renberix.fengchao.R;

public class SendFlowerFragment_ViewBinding implements Unbinder {
  private SendFlowerFragment target;

  @UiThread
  public SendFlowerFragment_ViewBinding(SendFlowerFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'", RecyclerView.class);
    target.swipeToLoad = Utils.findRequiredViewAsType(source, R.id.swipe_to_load, "field 'swipeToLoad'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendFlowerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    // After this the fragment's swipeToLoad is null, which is the case SendFlowerFragment.onLoad
    // checks for.
    target.swipeToLoad = null;
  }
}
