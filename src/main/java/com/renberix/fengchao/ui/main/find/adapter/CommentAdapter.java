/*
 * Fills each comment row with the avatar, the nickname, the creation time and the content. Tapping
 * the avatar opens PersonalActivity for that commenter. A row whose comment_user_id is non-zero is
 * a reply: its text gets a prefix naming the person replied to, and that name is coloured.
 */
package com.renberix.fengchao.ui.main.find.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renberix.fengchao.R;
import com.renberix.fengchao.model.CommentLog;
import com.renberix.fengchao.ui.main.find.PersonalActivity;
import com.renberix.fengchao.utils.GlideUtil;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentLog, BaseViewHolder> {

    private List<CommentLog> mData;

    private Context context;

    /**
     * The given context is used for image loading and to start PersonalActivity; the layout id and
     * the list go to the base adapter.
     */
    public CommentAdapter(Context context, int layoutResId, @Nullable List<CommentLog> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CommentLog item) {
        GlideUtil.showAvatarMan(context, item.getUser_avatar(), helper.getView(R.id.iv_avatar));
        // Set again on every bind, so a recycled row always opens the profile of the item it
        // currently shows. The user id is passed under the "user_id" key.
        helper.getView(R.id.iv_avatar).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("user_id", item.getUser_id());
            Intent intent = new Intent(context, PersonalActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        });
        ((TextView)helper.getView(R.id.tv_nickname)).setText(item.getUser_name());
        ((TextView)helper.getView(R.id.tv_release_time)).setText(item.getCreate_time());


        // A zero comment_user_id means a plain comment, shown as-is.
        if (item.getComment_user_id() == 0) {
            ((TextView)helper.getView(R.id.tv_content)).setText(item.getContent());
        } else {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("回复").append(item.getComment_name()).append("：").append(item.getContent());
            String content = stringBuffer.toString();
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            ForegroundColorSpan nameSpan = new ForegroundColorSpan(Color.parseColor("#00c3d3"));
            // The span starts after the two-character prefix and runs for the length of the name.
            // For example, with the name "Li" the text is "回复Li：…", and the span covers indices 2
            // to 4, which is exactly "Li".
            builder.setSpan(nameSpan, 2, item.getComment_name().length() + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ((TextView)helper.getView(R.id.tv_content)).setText(builder);
        }

    }
}
