/*
 * Binds VipActivity's annotated view fields to views found by id, and clears them again. The
 * two-argument constructor looks up each of the ten ids under source and assigns the cast view to
 * the matching field. The one-argument form uses the window's decor view as source. unbind nulls
 * every field and the stored target, so each binding can be cleared once.
 */
package com.renberix.fengchao.ui.main.me.vip;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renberix.fengchao.R;
import com.renberix.fengchao.view.MyScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

public class VipActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are set. It becomes null after unbind, which marks the binding as
   * cleared.
   */
  private VipActivity target;

  @UiThread
  public VipActivity_ViewBinding(VipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipActivity_ViewBinding(VipActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has a different type. Layout ids and field types must therefore match.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivTitleBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'ivTitleBack'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", MyScrollView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.tvStatusBar = Utils.findRequiredViewAsType(source, R.id.tv_status_bar, "field 'tvStatusBar'", TextView.class);
    target.ivVipTop = Utils.findRequiredViewAsType(source, R.id.iv_vip_top, "field 'ivVipTop'", ImageView.class);
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.rvVipSet = Utils.findRequiredViewAsType(source, R.id.rv_vip_set, "field 'rvVipSet'", RecyclerView.class);
    target.llOpening = Utils.findRequiredViewAsType(source, R.id.ll_opening, "field 'llOpening'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipActivity target = this.target;
    // A second unbind throws IllegalStateException rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references stops the activity's fields from holding the views after unbinding.
    target.ivBack = null;
    target.ivTitleBack = null;
    target.scrollView = null;
    target.ivBg = null;
    target.tvStatusBar = null;
    target.ivVipTop = null;
    target.civAvatar = null;
    target.tvDate = null;
    target.rvVipSet = null;
    target.llOpening = null;
  }
}
