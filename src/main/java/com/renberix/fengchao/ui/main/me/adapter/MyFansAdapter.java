/*
 * Fills one user row (avatar, name, signature, VIP crown) for either the following list or the
 * fans list, chosen by the flag given to the constructor. With flag 1, the row's button reflects
 * getF_each_other and calls either focus or cancelFocus on the listener. With any other flag, the
 * button is always grey and always calls cancelFocus. The listener can be assigned through the
 * public field or through setOnClickListener. It must be set before any button is tapped.
 */
package com.renberix.fengchao.ui.main.me.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renberix.fengchao.R;
import com.renberix.fengchao.model.MyFans;
import com.renberix.fengchao.utils.GlideUtil;
import com.renberix.fengchao.view.AuthenticationView;

import java.util.List;

/**
 * 我的关注
 * 我的粉丝
 */
public class MyFansAdapter extends BaseQuickAdapter<MyFans, BaseViewHolder> {

    private Context context;
    /**
     * Public as well as settable, so either route replaces the same single listener.
     */
    public OnClickListener listener;
    /**
     * Fixed at construction: 1 selects the branch where the button can follow or unfollow, and any
     * other value selects the unfollow-only branch.
     */
    private int flag;

    public MyFansAdapter(Context context, int layoutResId, @Nullable List<MyFans> data, int flag) {
        super(layoutResId, data);
        this.context = context;
        this.flag = flag;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MyFans item) {
        int position = helper.getAdapterPosition();

        ImageView civAvatar = helper.getView(R.id.civ_avatar);
        TextView tvNickname = helper.getView(R.id.tv_nickname);
        TextView tvDesc = helper.getView(R.id.tv_desc);
        AuthenticationView llAuthentication = helper.getView(R.id.ll_authentication);
        TextView tvBtn = helper.getView(R.id.tv_btn);

        GlideUtil.show(context, item.getAvatar(), civAvatar);
        tvNickname.setText(item.getName());
        tvDesc.setText(item.getOnes_sign());

        // The crown is shown only when getIs_vip is exactly 1.
        llAuthentication.showAuthenticationCrown(item.getIs_vip() == 1);

        if (flag == 1) {
            // In this branch getF_each_other 1 means the button offers following. Any other value
            // shows the grey "followed" state.
            if(item.getF_each_other()==1){
                tvBtn.setBackgroundResource(R.drawable.btn_my_fans_follow);
                tvBtn.setTextColor(context.getResources().getColor(R.color.text_theme));
                tvBtn.setText("+ 关注");
            } else {
                tvBtn.setBackgroundResource(R.drawable.btn_my_fans_follow_grey);
                tvBtn.setTextColor(context.getResources().getColor(R.color.text_grey));
                tvBtn.setText("已关注");
            }

            // The item's value is read again at click time, so an item updated before the tap
            // picks the matching callback.
            tvBtn.setOnClickListener(v -> {
                if(item.getF_each_other()==1){
                    listener.focus(item);
                } else {
                    listener.cancelFocus(item);
                }
            });
        } else {
            // Both cases use the same grey style. Only the text differs: "followed" for 1 and
            // "mutual follow" for other values.
            if(item.getF_each_other()==1){
                tvBtn.setBackgroundResource(R.drawable.btn_my_fans_follow_grey);
                tvBtn.setTextColor(context.getResources().getColor(R.color.text_grey));
                tvBtn.setText("已关注");
            } else {
                tvBtn.setBackgroundResource(R.drawable.btn_my_fans_follow_grey);
                tvBtn.setTextColor(context.getResources().getColor(R.color.text_grey));
                tvBtn.setText("互相关注");
            }

            // Unlike the flag 1 branch, a tap here always asks to unfollow, whatever
            // getF_each_other holds.
            tvBtn.setOnClickListener(v -> {
                listener.cancelFocus(item);
            });
        }
    }

    /**
     * Callbacks receive the whole MyFans item, not its position, so the caller finds the user
     * directly from it.
     */
    public interface OnClickListener {
        void focus(MyFans item);// 关注
        void cancelFocus(MyFans item);// 取消关注

    }

    public void setOnClickListener(MyFansAdapter.OnClickListener listener) {
        this.listener = listener;
    }

}
