/*
 * Renders MessageComment rows in one of two layouts, chosen once by msgType for the whole adapter.
 * Type 4 (flowers received) shows the sender's avatar, badges, a quote of the post and a flower
 * count, and makes the avatar open PersonalActivity. Every other type hides the badges and
 * pre-content, shows the launcher icon, and renders the content as HTML. Name and time are set for
 * every row.
 */
package com.renberix.fengchao.ui.main.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renberix.fengchao.R;
import com.renberix.fengchao.model.MessageComment;
import com.renberix.fengchao.ui.main.find.PersonalActivity;
import com.renberix.fengchao.utils.GlideUtil;
import com.renberix.fengchao.view.AuthenticationView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MessageDetailAdapter extends BaseQuickAdapter<MessageComment, BaseViewHolder> {

    private Context context;
    /**
     * Fixed at construction, so every row in one adapter takes the same branch.
     */
    private int msgType;

    public MessageDetailAdapter(Context context, int layoutResId, int msgType, @Nullable List<MessageComment> data) {
        super(layoutResId, data);
        this.context = context;
        this.msgType = msgType;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MessageComment item) {
        ((TextView) helper.getView(R.id.tv_nickname)).setText(item.getUser_name());
        ((TextView) helper.getView(R.id.tv_date)).setText(item.getCreate_time());
        TextView tvPreContent = helper.getView(R.id.tv_pre_content);
        TextView tvContent = helper.getView(R.id.tv_content);
        AuthenticationView llAuthentication = helper.getView(R.id.ll_authentication);
        // Each branch sets visibility explicitly, so a reused row view never keeps the other
        // branch's state.
        switch (msgType) {
            case 4: // 收花
                // 设置头像
                GlideUtil.show(context, item.getUser_avatar(), helper.getView(R.id.civ_avatar));
                llAuthentication.setVisibility(View.VISIBLE);
                llAuthentication.showAuthenticationCrown(item.getIs_vip() == 1);
                llAuthentication.showAuthentication(item.getAuthentication() == 1);
                tvPreContent.setVisibility(View.VISIBLE);
                String pre_content = item.getPre_content();
                // An empty or null pre_content hides the quote line entirely.
                if (TextUtils.isEmpty(pre_content)) {
                    tvPreContent.setVisibility(View.GONE);
                } else {
                    tvPreContent.setVisibility(View.VISIBLE);
                    // The post text is cut to 8 characters. A 10-character post keeps its first 8;
                    // a post of 8 or fewer is shown whole.
                    tvPreContent.setText("给您发布的“" + (pre_content.length() > 8 ? pre_content.substring(0, 8) : pre_content) + "”送了花");
                }
                // For this type, content holds the number of flowers, placed inside the sentence.
                tvContent.setText("给你送了" +  item.getContent() + "朵花");
                // Tapping the avatar opens the sender's PersonalActivity, passing their id under
                // "user_id".
                helper.getView(R.id.civ_avatar).setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("user_id", item.getUser_id());
                    Intent intent = new Intent(context, PersonalActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                });
                break;
            // Covers types 3 and 5 and any other value.
            default: // 关注  系统消息
                llAuthentication.setVisibility(View.GONE);
                tvPreContent.setVisibility(View.GONE);
                ((CircleImageView) helper.getView(R.id.civ_avatar)).setImageResource(R.mipmap.ic_launcher);
                // Content is parsed as HTML, so markup in it is rendered rather than shown as
                // text.
                tvContent.setText(Html.fromHtml(item.getContent()));
                break;
        }
    }
}
