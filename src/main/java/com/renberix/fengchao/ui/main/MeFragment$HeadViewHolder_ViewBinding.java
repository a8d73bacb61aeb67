/*
 * Binds each view field of MeFragment.HeadViewHolder to its view in the header layout, and later
 * clears those fields. The constructor looks up every id under the given root view, casts it to
 * the field's type and stores it in the target holder. unbind then sets the same 30 fields to null
 * and drops the target. The constructor must run first, and unbind may run only once, because a
 * second call finds the target already cleared and throws.
 */
package com.renberix.fengchao.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renberix.fengchao.R;
import com.renberix.fengchao.view.MaskTextView;
import com.renberix.fengchao.view.UserSpaceAvatar;

public class MeFragment$HeadViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind. Null here marks the binding as already cleared, and
   * unbind relies on that to reject a second call.
   */
  private MeFragment.HeadViewHolder target;

  @UiThread
  public MeFragment$HeadViewHolder_ViewBinding(MeFragment.HeadViewHolder target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws with the quoted field description in its message if
    // the id is missing under source or the view is not of the given class. So the header layout
    // must contain every one of these ids with matching widget types.
    target.tvStatusBar = Utils.findRequiredViewAsType(source, R.id.tv_status_bar, "field 'tvStatusBar'", TextView.class);
    target.ll_coin_num = Utils.findRequiredViewAsType(source, R.id.ll_coin_num, "field 'll_coin_num'", LinearLayout.class);
    target.tv_coin_num = Utils.findRequiredViewAsType(source, R.id.tv_coin_num, "field 'tv_coin_num'", TextView.class);
    target.ivSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    target.viewInfo = Utils.findRequiredViewAsType(source, R.id.view_info, "field 'viewInfo'", MaskTextView.class);
    target.userSpaceAvatar = Utils.findRequiredViewAsType(source, R.id.user_space_avatar, "field 'userSpaceAvatar'", UserSpaceAvatar.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    // The field name and the id differ here: llAuthentication is bound to ll_identification, so
    // renaming either side must keep this pairing in step with the @BindView on the holder.
    target.llAuthentication = Utils.findRequiredViewAsType(source, R.id.ll_identification, "field 'llAuthentication'", LinearLayout.class);
    target.ivAuthentication = Utils.findRequiredViewAsType(source, R.id.iv_authentication, "field 'ivAuthentication'", ImageView.class);
    target.tvWorkUnit = Utils.findRequiredViewAsType(source, R.id.tv_work_unit, "field 'tvWorkUnit'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.llBasicInfo = Utils.findRequiredViewAsType(source, R.id.ll_basic_info, "field 'llBasicInfo'", LinearLayout.class);
    target.tvOnesSign = Utils.findRequiredViewAsType(source, R.id.tv_ones_sign, "field 'tvOnesSign'", TextView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    target.llFans = Utils.findRequiredViewAsType(source, R.id.ll_fans, "field 'llFans'", LinearLayout.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.llMyFollow = Utils.findRequiredViewAsType(source, R.id.ll_my_follow, "field 'llMyFollow'", LinearLayout.class);
    target.tvFlower = Utils.findRequiredViewAsType(source, R.id.tv_flower, "field 'tvFlower'", TextView.class);
    target.llFlower = Utils.findRequiredViewAsType(source, R.id.ll_flower, "field 'llFlower'", LinearLayout.class);
    target.rlMember = Utils.findRequiredViewAsType(source, R.id.rl_member, "field 'rlMember'", RelativeLayout.class);
    target.ivVipOpen = Utils.findRequiredViewAsType(source, R.id.iv_vip_open, "field 'ivVipOpen'", ImageView.class);
    target.rl_center = Utils.findRequiredViewAsType(source, R.id.rl_center, "field 'rl_center'", RelativeLayout.class);
    target.llCollectionCode = Utils.findRequiredViewAsType(source, R.id.ll_collection_code, "field 'llCollectionCode'", LinearLayout.class);
    target.tvWallet = Utils.findRequiredViewAsType(source, R.id.tv_wallet, "field 'tvWallet'", TextView.class);
    target.llWallet = Utils.findRequiredViewAsType(source, R.id.ll_wallet, "field 'llWallet'", LinearLayout.class);
    target.tvFlowerCoin = Utils.findRequiredViewAsType(source, R.id.tv_flower_coin, "field 'tvFlowerCoin'", TextView.class);
    target.llFlowerCoin = Utils.findRequiredViewAsType(source, R.id.ll_flower_coin, "field 'llFlowerCoin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment.HeadViewHolder target = this.target;
    // A second unbind lands here, because the first call already set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding is marked cleared before the fields are touched. This runs first, so the target
    // is already cleared even if a later step fails.
    this.target = null;

    // Drops the holder's references to the header views one by one. This list must stay in step
    // with the constructor, or a view would stay referenced after unbind.
    target.tvStatusBar = null;
    target.ll_coin_num = null;
    target.tv_coin_num = null;
    target.ivSetting = null;
    target.viewInfo = null;
    target.userSpaceAvatar = null;
    target.ivEdit = null;
    target.tvNickname = null;
    target.ivVip = null;
    target.llAuthentication = null;
    target.ivAuthentication = null;
    target.tvWorkUnit = null;
    target.tvCity = null;
    target.tvAge = null;
    target.llBasicInfo = null;
    target.tvOnesSign = null;
    target.tvFans = null;
    target.llFans = null;
    target.tvFollow = null;
    target.llMyFollow = null;
    target.tvFlower = null;
    target.llFlower = null;
    target.rlMember = null;
    target.ivVipOpen = null;
    target.rl_center = null;
    target.llCollectionCode = null;
    target.tvWallet = null;
    target.llWallet = null;
    target.tvFlowerCoin = null;
    target.llFlowerCoin = null;
  }
}
