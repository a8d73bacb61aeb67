/*
 * Connects each view field of the post detail header holder to the matching view inside an
 * inflated header layout, and clears those fields again later. The constructor looks up every id
 * inside the given source view and casts it to the field's declared type. A layout that lacks an
 * id, or holds a different view class under it, therefore fails when the binding is built rather
 * than when the field is first used. unbind may run once per binding: it drops the held target
 * first and then nulls each field, and a second call throws IllegalStateException.
 */
package com.renberix.fengchao.ui.main.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.renberix.fengchao.R;
import com.renberix.fengchao.view.AuthenticationView;
import com.renberix.fengchao.view.NoScrollGridView;

import de.hdodenhof.circleimageview.CircleImageView;

public class FindsDetailActivity$HeadViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields this binding fills. The constructor sets it and unbind clears it, and
   * unbind uses its null state to detect a repeated call.
   */
  private FindsDetailActivity.HeadViewHolder target;

  /**
   * Must run on the UI thread. The quoted field name passed with each lookup only appears in the
   * exception message when the id is absent from source or the view found there has another type.
   */
  @UiThread
  public FindsDetailActivity$HeadViewHolder_ViewBinding(FindsDetailActivity.HeadViewHolder target, View source) {
    this.target = target;

    // Each lookup searches only within source, so the header layout must contain all of these ids,
    // whatever branch of the header is later shown.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.ivCrown = Utils.findRequiredViewAsType(source, R.id.iv_crown, "field 'ivCrown'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.llAuthentication = Utils.findRequiredViewAsType(source, R.id.ll_authentication, "field 'llAuthentication'", AuthenticationView.class);
    target.tvReleaseTime = Utils.findRequiredViewAsType(source, R.id.tv_release_time, "field 'tvReleaseTime'", TextView.class);
    target.llNickname = Utils.findRequiredViewAsType(source, R.id.ll_nickname, "field 'llNickname'", LinearLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.sivContent = Utils.findRequiredViewAsType(source, R.id.siv_content, "field 'sivContent'", ShapedImageView.class);
    target.gvContent = Utils.findRequiredViewAsType(source, R.id.gv_content, "field 'gvContent'", NoScrollGridView.class);
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    target.tvVoiceTime = Utils.findRequiredViewAsType(source, R.id.tv_voice_time, "field 'tvVoiceTime'", TextView.class);
    target.rlVoice = Utils.findRequiredViewAsType(source, R.id.rl_voice, "field 'rlVoice'", RelativeLayout.class);
    target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
    target.sivVideo = Utils.findRequiredViewAsType(source, R.id.siv_video, "field 'sivVideo'", ShapedImageView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.llLocation = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvWork = Utils.findRequiredViewAsType(source, R.id.tv_work, "field 'tvWork'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.llFlowerNum = Utils.findRequiredViewAsType(source, R.id.ll_flower_num, "field 'llFlowerNum'", LinearLayout.class);
    target.ivFlowerNum = Utils.findRequiredViewAsType(source, R.id.iv_flower_num, "field 'ivFlowerNum'", ImageView.class);
    target.tvFlowerNum = Utils.findRequiredViewAsType(source, R.id.tv_flower_num, "field 'tvFlowerNum'", TextView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
    target.tvBrowseNum = Utils.findRequiredViewAsType(source, R.id.tv_browse_num, "field 'tvBrowseNum'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.rlNums = Utils.findRequiredViewAsType(source, R.id.rl_nums, "field 'rlNums'", RelativeLayout.class);
    target.recyclerFlower = Utils.findRequiredViewAsType(source, R.id.recycler_flower, "field 'recyclerFlower'", RecyclerView.class);
    target.ivFlowerMore = Utils.findRequiredViewAsType(source, R.id.iv_flower_more, "field 'ivFlowerMore'", ImageView.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
    target.llFlower = Utils.findRequiredViewAsType(source, R.id.ll_flower, "field 'llFlower'", LinearLayout.class);
  }

  /**
   * Subclasses that override this must call it, as CallSuper requires, so the fields below still
   * get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local before the field is cleared, so the assignments below
    // still reach the holder after this binding has let go of it.
    FindsDetailActivity.HeadViewHolder target = this.target;
    // A null target means unbind already ran on this binding, and the call is rejected instead of
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the header views. The holder's view
    // fields are unusable after this until a new binding fills them.
    target.ivAvatar = null;
    target.ivCrown = null;
    target.tvNickname = null;
    target.llAuthentication = null;
    target.tvReleaseTime = null;
    target.llNickname = null;
    target.tvContent = null;
    target.sivContent = null;
    target.gvContent = null;
    target.ivVoice = null;
    target.tvVoiceTime = null;
    target.rlVoice = null;
    target.rlVideo = null;
    target.sivVideo = null;
    target.rlContent = null;
    target.llLocation = null;
    target.tvCity = null;
    target.tvArea = null;
    target.tvWork = null;
    target.llContent = null;
    target.llFlowerNum = null;
    target.ivFlowerNum = null;
    target.tvFlowerNum = null;
    target.tvCommentNum = null;
    target.tvBrowseNum = null;
    target.ivMore = null;
    target.rlNums = null;
    target.recyclerFlower = null;
    target.ivFlowerMore = null;
    target.tvLine = null;
    target.llFlower = null;
  }
}
