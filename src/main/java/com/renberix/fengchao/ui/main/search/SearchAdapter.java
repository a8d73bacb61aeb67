/*
 * Fills each row of the user search list from a MyFans item and turns taps on its button into
 * follow or unfollow requests. Avatar, name, signature and a crown flag go straight into the row's
 * views. The value f_each_other picks both the button's look and which listener method a tap
 * calls, so the two always agree. The screen owning the adapter must call setOnClickListener
 * before any button can be tapped, since the click handler calls the listener without checking it.
 */
package com.renberix.fengchao.ui.main.search;

import android.content.Context;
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

public class SearchAdapter extends BaseQuickAdapter<MyFans, BaseViewHolder> {

    public interface OnClickListener {
        void focus(MyFans item);

        void cancelFocus(MyFans item);
    }

    private Context context;
    public OnClickListener listener;

    public SearchAdapter(Context context, int resId, @Nullable List<MyFans> data) {
        super(resId, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MyFans item) {
        GlideUtil.show(context, item.getAvatar(), helper.getView(R.id.civ_avatar));
        ((TextView) helper.getView(R.id.tv_nickname)).setText(item.getName());
        ((TextView) helper.getView(R.id.tv_desc)).setText(item.getOnes_sign());
        ((AuthenticationView) helper.getView(R.id.ll_authentication)).showAuthenticationCrown(item.getAuthentication() == 1);
        TextView tvFollow = helper.getView(R.id.tv_btn);
        // A value of 1 gets the themed "+ 关注" button and any other value the grey "已关注" one; the
        // click handler below tests the same value, so a tap on "+ 关注" follows and one on "已关注"
        // unfollows.
        if (item.getF_each_other() == 1) {
            tvFollow.setBackgroundResource(R.drawable.btn_my_fans_follow);
            tvFollow.setTextColor(context.getResources().getColor(R.color.text_theme));
            tvFollow.setText("+ 关注");
        } else {
            tvFollow.setBackgroundResource(R.drawable.btn_my_fans_follow_grey);
            tvFollow.setTextColor(context.getResources().getColor(R.color.text_grey));
            tvFollow.setText("已关注");
        }
        // A new handler is set on each bind because rows are recycled and item must be the one now
        // shown.
        tvFollow.setOnClickListener(v -> {
            //是否关注（取消关注、加关注）
            if (item.getF_each_other() == 1) {
                listener.focus(item);
            } else {
                listener.cancelFocus(item);
            }
        });
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }
}
