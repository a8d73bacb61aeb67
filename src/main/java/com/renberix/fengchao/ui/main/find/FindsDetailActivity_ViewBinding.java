/*
 * Looks up the five views of the find-detail screen and stores them in its fields, then clears
 * them again on unbind. The one-argument constructor searches the activity's window decor view,
 * and the two-argument one searches any root it is given. Each lookup throws if the id is missing
 * or the view has another type, so the layout must contain all five. unbind may run only once, and
 * afterwards the screen's view fields are null.
 */
package com.renberix.fengchao.ui.main.find;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.renberix.fengchao.R;

public class FindsDetailActivity_ViewBinding implements Unbinder {
  private FindsDetailActivity target;

  @UiThread
  public FindsDetailActivity_ViewBinding(FindsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindsDetailActivity_ViewBinding(FindsDetailActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'", RecyclerView.class);
    target.swipeToLoad = Utils.findRequiredViewAsType(source, R.id.swipe_to_load, "field 'swipeToLoad'", SwipeToLoadLayout.class);
    target.etReply = Utils.findRequiredViewAsType(source, R.id.et_reply, "field 'etReply'", EditText.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindsDetailActivity target = this.target;
    // A second unbind finds target already cleared and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.recyclerView = null;
    target.swipeToLoad = null;
    target.etReply = null;
    target.tvSend = null;
  }
}
