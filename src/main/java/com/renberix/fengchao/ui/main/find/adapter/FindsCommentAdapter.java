/*
 * Binds a list of CommentLog entries into AdapterView rows, keeping a cached ViewHolder on each
 * row so recycled rows skip the view lookups. Each row shows the avatar, name, time and content.
 * Tapping the avatar opens PersonalActivity with that commenter's user_id. When comment_user_id is
 * nonzero, the content is rebuilt as a reply line in which the target's name is colored.
 */
package com.renberix.fengchao.ui.main.find.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renberix.fengchao.R;
import com.renberix.fengchao.model.CommentLog;
import com.renberix.fengchao.ui.main.find.PersonalActivity;
import com.renberix.fengchao.utils.GlideUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

// 评论列表
public class FindsCommentAdapter extends BaseAdapter {

    /**
     * Used both for Glide image loading and to start PersonalActivity from the avatar click.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference as passed in, so getCount and getItem always read the caller's current
     * list.
     */
    private List<CommentLog> mData;

    public FindsCommentAdapter(Context context, List<CommentLog> mData) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public CommentLog getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position, so ids do not stay with a comment if the list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_finds_comment, null);
            holder = new ViewHolder();
            holder.iv_comment_avatar = convertView.findViewById(R.id.iv_comment_avatar);
            holder.tv_comment_nickname = convertView.findViewById(R.id.tv_comment_nickname);
            holder.tv_comment_release_time = convertView.findViewById(R.id.tv_comment_release_time);
            holder.tv_comment_content = convertView.findViewById(R.id.tv_comment_content);
            // The holder is stored as the row's tag so that a recycled convertView can reuse its
            // looked-up views.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CommentLog item = getItem(position);
        GlideUtil.showAvatarMan(context, item.getUser_avatar(), holder.iv_comment_avatar);
        // The listener is replaced on every bind, so a recycled row opens the profile of the
        // comment it now shows, not the one it was first built for.
        holder.iv_comment_avatar.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("user_id", item.getUser_id());
            Intent intent = new Intent(context, PersonalActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        });
        holder.tv_comment_nickname.setText(item.getUser_name());
        holder.tv_comment_release_time.setText(item.getCreate_time());
        // A comment_user_id of zero renders the content unchanged; any other value renders it as
        // "回复" + comment_name + "：" + content.
        if(item.getComment_user_id() == 0){
            holder.tv_comment_content.setText(item.getContent());
        }else{
            // 高亮被回复人的昵称（跳过"回复"两个字）
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("回复").append(item.getComment_name()).append("：").append(item.getContent());
            SpannableStringBuilder style = new SpannableStringBuilder(stringBuffer.toString());
            // The span end is exclusive and offset by the two prefix characters. For example, name
            // "Ann" gives "回复Ann：hi", and the span covers indices 2 to 5, which is exactly "Ann",
            // leaving the prefix, colon and content uncolored.
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#00c3d3")), 2, 2+item.getComment_name().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.tv_comment_content.setText(style);
        }
        return convertView;
    }

    /**
     * Caches the four views looked up once per inflated row.
     */
    public class ViewHolder {
        private CircleImageView iv_comment_avatar;
        private TextView tv_comment_nickname;
        private TextView tv_comment_release_time;
        private TextView tv_comment_content;

    }
}
