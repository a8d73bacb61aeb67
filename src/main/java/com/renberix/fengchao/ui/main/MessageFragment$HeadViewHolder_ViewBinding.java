/*
 * Binds the six header views of MessageFragment.HeadViewHolder: the constructor looks each id up
 * in source and stores the view in the holder's field, and unbind clears those fields again. The
 * holder stays referenced from construction until unbind, which can succeed only once per binding.
 */
package com.renberix.fengchao.ui.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renberix.fengchao.R;

public class MessageFragment$HeadViewHolder_ViewBinding implements Unbinder {
  private MessageFragment.HeadViewHolder target;

  @UiThread
  public MessageFragment$HeadViewHolder_ViewBinding(MessageFragment.HeadViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception, naming the quoted field, when the id is
    // absent from source or the view is not of the given class.
    target.tvFlowerNum = Utils.findRequiredViewAsType(source, R.id.tv_flower_num, "field 'tvFlowerNum'", TextView.class);
    target.llMessageFlower = Utils.findRequiredViewAsType(source, R.id.ll_message_flower, "field 'llMessageFlower'", LinearLayout.class);
    target.tvFollowNum = Utils.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'tvFollowNum'", TextView.class);
    target.llMessageFollow = Utils.findRequiredViewAsType(source, R.id.ll_message_follow, "field 'llMessageFollow'", LinearLayout.class);
    target.tvNotifyNum = Utils.findRequiredViewAsType(source, R.id.tv_notify_num, "field 'tvNotifyNum'", TextView.class);
    target.llMessageNotify = Utils.findRequiredViewAsType(source, R.id.ll_message_notify, "field 'llMessageNotify'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment.HeadViewHolder target = this.target;
    // After a first unbind target is null, so a second call throws instead of clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFlowerNum = null;
    target.llMessageFlower = null;
    target.tvFollowNum = null;
    target.llMessageFollow = null;
    target.tvNotifyNum = null;
    target.llMessageNotify = null;
  }
}
