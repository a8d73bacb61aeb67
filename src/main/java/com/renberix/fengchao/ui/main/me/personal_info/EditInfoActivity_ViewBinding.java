/*
 * Binds an EditInfoActivity to its views. The one-argument constructor searches the activity's
 * window, and the two-argument constructor fills eleven fields of the activity. It also attaches a
 * click listener to six views, and each listener forwards the click to onViewClicked. Views that
 * only need a listener are kept in this class's own fields so that unbind can detach them. unbind
 * nulls the activity's fields, removes the six listeners and forgets those views, and it may run
 * only once.
 */
package com.renberix.fengchao.ui.main.me.personal_info;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renberix.fengchao.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class EditInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the check there uses this to refuse a second call.
   */
  private EditInfoActivity target;

  /**
   * This and the next four fields exist only so unbind can remove listeners. The back, avatar,
   * birth, city and confirm views get a listener but no activity field.
   */
  private View ivBackView;

  private View llAvatarView;

  private View llBirthView;

  private View llCityView;

  /**
   * Unlike the others, ll_invitation also has an activity field (llInvitation), but the same View
   * is kept here for listener removal.
   */
  private View llInvitationView;

  private View tvConfirmView;

  @UiThread
  public EditInfoActivity_ViewBinding(EditInfoActivity target) {
    // The decor view is the root of the whole window, so every id below is searched in the
    // activity's full view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditInfoActivity_ViewBinding(final EditInfoActivity target, View source) {
    this.target = target;

    // Holds each view that needs a listener long enough to cast it, attach the listener and store
    // it in one of the fields above.
    View view;
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    target.tvBirth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'tvBirth'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvInvitation = Utils.findRequiredViewAsType(source, R.id.tv_invitation, "field 'tvInvitation'", TextView.class);
    target.llWechatNum = Utils.findRequiredViewAsType(source, R.id.ll_wechat_num, "field 'llWechatNum'", LinearLayout.class);
    target.llGender = Utils.findRequiredViewAsType(source, R.id.ll_gender, "field 'llGender'", LinearLayout.class);
    // Found once as a plain View because it serves two roles: it is cast for the activity's
    // llInvitation field and also receives a listener. The message names both, so an error for a
    // missing id says what needed it.
    view = Utils.findRequiredView(source, R.id.ll_invitation, "field 'llInvitation' and method 'onViewClicked'");
    target.llInvitation = Utils.castView(view, R.id.ll_invitation, "field 'llInvitation'", LinearLayout.class);
    llInvitationView = view;
    // DebouncingOnClickListener drops a second click that comes in before the first has been
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same method with the clicked view, so onViewClicked has to
        // tell them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    target.etWechatNum = Utils.findRequiredViewAsType(source, R.id.et_wechat_num, "field 'etWechatNum'", EditText.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
    // Only a listener is attached here and no field is set, so the activity cannot reach the back
    // button through a field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_avatar, "method 'onViewClicked'");
    llAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_birth, "method 'onViewClicked'");
    llBirthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_city, "method 'onViewClicked'");
    llCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a call that throws partway through still counts as
    // unbound.
    this.target = null;

    target.civAvatar = null;
    target.etNickname = null;
    target.tvGender = null;
    target.tvBirth = null;
    target.tvCity = null;
    target.tvInvitation = null;
    target.llWechatNum = null;
    target.llGender = null;
    target.llInvitation = null;
    target.etWechatNum = null;
    target.etDesc = null;

    // Each anonymous listener holds the activity through the captured target, so removing it keeps
    // the views from referencing the activity after unbind.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llAvatarView.setOnClickListener(null);
    llAvatarView = null;
    llBirthView.setOnClickListener(null);
    llBirthView = null;
    llCityView.setOnClickListener(null);
    llCityView = null;
    llInvitationView.setOnClickListener(null);
    llInvitationView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
