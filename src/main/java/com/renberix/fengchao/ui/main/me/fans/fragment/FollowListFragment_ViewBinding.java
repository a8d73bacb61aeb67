/*
 * Wires FollowListFragment's RecyclerView and SwipeToLoadLayout fields to the views with matching
 * ids in the inflated layout, and clears them again on unbind.
 */
package com.renberix.fengchao.ui.main.me.fans.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.renberix.fengchao.R;

public class FollowListFragment_ViewBinding implements Unbinder {
  private FollowListFragment target;

  @UiThread
  public FollowListFragment_ViewBinding(FollowListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'", RecyclerView.class);
    target.swipeToLoad = Utils.findRequiredViewAsType(source, R.id.swipe_to_load, "field 'swipeToLoad'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowListFragment target = this.target;
    // A second unbind throws, because the target is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's fields are null, which its onLoad checks before touching
    // `swipeToLoad`.
    target.recyclerView = null;
    target.swipeToLoad = null;
  }
}
