/*
 * Looks up the back button, the list and its swipe layout for the flower-rank screen, and stores
 * them in that activity's fields. By default the lookup searches the window's decor view. A
 * missing id or a view of the wrong type makes the lookup throw. unbind clears all three fields
 * and may run only once.
 */
package com.renberix.fengchao.ui.main.find;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.renberix.fengchao.R;

public class FlowerRankActivity_ViewBinding implements Unbinder {
  private FlowerRankActivity target;

  @UiThread
  public FlowerRankActivity_ViewBinding(FlowerRankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlowerRankActivity_ViewBinding(FlowerRankActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'", RecyclerView.class);
    target.swipeToLoad = Utils.findRequiredViewAsType(source, R.id.swipe_to_load, "field 'swipeToLoad'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlowerRankActivity target = this.target;
    // A repeated unbind throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.recyclerView = null;
    target.swipeToLoad = null;
  }
}
