/*
 * Binds each view field of PersonalActivity.HeadViewHolder to a view found by id in the inflated
 * header layout, and clears those fields again later. The holder's constructor calls
 * ButterKnife.bind, which creates this binder. The binder keeps the holder as its target until
 * unbind is called, and unbind may run only once. Every field the constructor sets is set back to
 * null in unbind, so the two lists must stay in step when the holder gains or loses a view.
 */
package com.renberix.fengchao.ui.main.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renberix.fengchao.R;
import com.renberix.fengchao.view.MaskTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalActivity$HeadViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It is null after unbind, which is how a second unbind call is detected.
   */
  private PersonalActivity.HeadViewHolder target;

  /**
   * Looks up every id inside source only, not in the whole activity. Header views are found
   * correctly even though ids such as iv_warning and iv_share also exist in the activity layout.
   */
  @UiThread
  public PersonalActivity$HeadViewHolder_ViewBinding(PersonalActivity.HeadViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field when the id is missing
    // from source or the view has another type. A layout change therefore fails at binding time
    // rather than as a later null.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvStatusBar = Utils.findRequiredViewAsType(source, R.id.tv_status_bar, "field 'tvStatusBar'", TextView.class);
    target.ivWarning = Utils.findRequiredViewAsType(source, R.id.iv_warning, "field 'ivWarning'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.viewInfo = Utils.findRequiredViewAsType(source, R.id.view_info, "field 'viewInfo'", MaskTextView.class);
    target.ivCrown = Utils.findRequiredViewAsType(source, R.id.iv_crown, "field 'ivCrown'", ImageView.class);
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.ivAuthenticationCrown = Utils.findRequiredViewAsType(source, R.id.iv_authentication_crown, "field 'ivAuthenticationCrown'", ImageView.class);
    target.llNickname = Utils.findRequiredViewAsType(source, R.id.ll_nickname, "field 'llNickname'", LinearLayout.class);
    target.ivAuthentication = Utils.findRequiredViewAsType(source, R.id.iv_authentication, "field 'ivAuthentication'", ImageView.class);
    target.tvWorkUnit = Utils.findRequiredViewAsType(source, R.id.tv_work_unit, "field 'tvWorkUnit'", TextView.class);
    target.llIdentification = Utils.findRequiredViewAsType(source, R.id.ll_identification, "field 'llIdentification'", LinearLayout.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.llBasicInfo = Utils.findRequiredViewAsType(source, R.id.ll_basic_info, "field 'llBasicInfo'", LinearLayout.class);
    target.tvOnesSign = Utils.findRequiredViewAsType(source, R.id.tv_ones_sign, "field 'tvOnesSign'", TextView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    target.llFans = Utils.findRequiredViewAsType(source, R.id.ll_fans, "field 'llFans'", LinearLayout.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.llMyFollow = Utils.findRequiredViewAsType(source, R.id.ll_my_follow, "field 'llMyFollow'", LinearLayout.class);
    target.tvFlowerNum = Utils.findRequiredViewAsType(source, R.id.tv_flower_num, "field 'tvFlowerNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local before clearing the field, so the nulling below still reaches
    // the holder. A second call finds null and throws.
    PersonalActivity.HeadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvStatusBar = null;
    target.ivWarning = null;
    target.ivShare = null;
    target.viewInfo = null;
    target.ivCrown = null;
    target.civAvatar = null;
    target.ivGender = null;
    target.tvNickname = null;
    target.ivAuthenticationCrown = null;
    target.llNickname = null;
    target.ivAuthentication = null;
    target.tvWorkUnit = null;
    target.llIdentification = null;
    target.tvCity = null;
    target.tvAge = null;
    target.llBasicInfo = null;
    target.tvOnesSign = null;
    target.tvFans = null;
    target.llFans = null;
    target.tvFollow = null;
    target.llMyFollow = null;
    target.tvFlowerNum = null;
  }
}
