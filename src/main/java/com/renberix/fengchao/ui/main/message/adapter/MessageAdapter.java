/*
 * Renders each MessageComment row with a fixed set of views. The avatar is loaded through
 * GlideUtil, and tapping it opens PersonalActivity for that user. The nickname, time, pre-content
 * and content are shown as plain text. Two badges are driven by the authentication and is_vip
 * flags.
 */
package com.renberix.fengchao.ui.main.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageComment, BaseViewHolder> {

    private Context context;

    public MessageAdapter(Context context, int layoutResId, @Nullable List<MessageComment> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MessageComment item) {
        // 评论
        GlideUtil.show(context, item.getUser_avatar(), helper.getView(R.id.civ_avatar));
        // The listener is set again on every bind, since row views are reused. It captures this
        // bind's item, so a tap opens the user shown now.
        helper.getView(R.id.civ_avatar).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // PersonalActivity receives the user under the key "user_id".
            bundle.putInt("user_id", item.getUser_id());
            Intent intent = new Intent(context, PersonalActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        });
        ((TextView) helper.getView(R.id.tv_nickname)).setText(item.getUser_name());
        ((TextView) helper.getView(R.id.tv_date)).setText(item.getCreate_time());
        ((TextView) helper.getView(R.id.tv_pre_content)).setText(item.getPre_content());
        ((TextView) helper.getView(R.id.tv_content)).setText(item.getContent());
        AuthenticationView llAuthentication = helper.getView(R.id.ll_authentication);
        // Only the value 1 turns a badge on; any other value hides it.
        llAuthentication.showAuthentication(item.getAuthentication() == 1);
        llAuthentication.showAuthenticationCrown(item.getIs_vip() == 1);
    }
}
