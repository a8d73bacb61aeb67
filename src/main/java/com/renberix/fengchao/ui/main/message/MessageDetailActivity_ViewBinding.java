/*
 * Binds the back icon, title, list and swipe layout of a MessageDetailActivity by resource id, and
 * clears them on unbind. The one-argument constructor searches the window's decor view. unbind
 * nulls each field and throws if called twice.
 */
package com.renberix.fengchao.ui.main.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.renberix.fengchao.R;

public class MessageDetailActivity_ViewBinding implements Unbinder {
  private MessageDetailActivity target;

  @UiThread
  public MessageDetailActivity_ViewBinding(MessageDetailActivity target) {
    // The layout must already be set on the activity so that the decor view contains these ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageDetailActivity_ViewBinding(MessageDetailActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The list uses the id swipe_target, the id the swipe layout's child is bound under.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'", RecyclerView.class);
    target.swipeToLoad = Utils.findRequiredViewAsType(source, R.id.swipe_to_load, "field 'swipeToLoad'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDetailActivity target = this.target;
    // Calling unbind again throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's swipeToLoad is null, which its onLoad checks for.
    target.ivBack = null;
    target.tvTitle = null;
    target.recyclerView = null;
    target.swipeToLoad = null;
  }
}
