/*
 * Binds one post (Finds) into a row of a user's space list: text, a media block chosen by the post
 * type, location, flower, comment and view counters, and previews of flower givers and comments.
 * convert runs on every bind and sets visibility explicitly in both branches of its checks,
 * because rows are recycled and a view left visible from an earlier post would otherwise show
 * stale content. Apart from image viewing and the two "more" screens, taps are forwarded to the
 * OnClickNewsListener set through setOnClickNewsListener. That listener is read when the tap
 * happens, so it must be set before rows can be clicked.
 */
package com.renberix.fengchao.ui.main.me.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renberix.fengchao.R;
import com.renberix.fengchao.model.Finds;
import com.renberix.fengchao.ui.main.ImageDetailActivity;
import com.renberix.fengchao.ui.main.find.FindsDetailActivity;
import com.renberix.fengchao.ui.main.find.FlowerRankActivity;
import com.renberix.fengchao.ui.main.find.adapter.FindsCommentAdapter;
import com.renberix.fengchao.ui.main.find.adapter.FindsFlowerAdapter;
import com.renberix.fengchao.ui.main.find.adapter.FindsImageAdapter;
import com.renberix.fengchao.utils.GlideUtil;
import com.renberix.fengchao.utils.ListUtil;
import com.renberix.fengchao.utils.VideoPlayerUtil;
import com.renberix.fengchao.view.NoScrollGridView;
import com.renberix.fengchao.view.NoScrollListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserSpaceAdapter extends BaseQuickAdapter<Finds, BaseViewHolder> {
    public static final String TAG = "UserSpaceAdapter";

    private Context context;

    /**
     * context is kept apart from the base class's mContext and is used for the Glide helpers, the
     * video helper, the flower layout manager and starting activities.
     */
    public UserSpaceAdapter(Context context, int layoutId, @Nullable List<Finds> data) {
        super(layoutId, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Finds item) {
        // Subtracts one from the RecyclerView adapter position before passing it to callbacks and
        // the detail screen, e.g. a row at adapter position 3 is reported as 2. The lambdas
        // capture this value, so it stays as computed until the row is bound again.
        int position = helper.getAdapterPosition() - 1;
        TextView tvContent = helper.getView(R.id.tv_content);
        // Null or empty content hides the text view so it takes no space.
        if (!TextUtils.isEmpty(item.getContent())) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(item.getContent());
        } else {
            tvContent.setVisibility(View.GONE);
        }

        // 内容
        RelativeLayout rlContent = helper.getView(R.id.rl_content);
        ShapedImageView sivContent = helper.getView(R.id.siv_content);
        NoScrollGridView gvContent = helper.getView(R.id.gv_content);
        RelativeLayout rlVoice = helper.getView(R.id.rl_voice);
        TextView tvVoiceTime = helper.getView(R.id.tv_voice_time);
        ImageView ivVoice = helper.getView(R.id.iv_voice);
        RelativeLayout rlVideo = helper.getView(R.id.rl_video);
        ShapedImageView sivVideo = helper.getView(R.id.siv_video);
        // Type "1" is text only, so the whole media container is hidden; "2", "3" and "4" show the
        // container and pick exactly one of image, voice or video inside it.
        if ("1".equals(item.getType())) {
            rlContent.setVisibility(View.GONE);
        } else {
            rlContent.setVisibility(View.VISIBLE);
            switch (item.getType()) {
                case "2":   // 图片
                    rlVoice.setVisibility(View.GONE);
                    rlVideo.setVisibility(View.GONE);
                    // A single image is shown large in sivContent; any other count goes to the
                    // grid.
                    if (item.getImage_url().length == 1) {
                        sivContent.setVisibility(View.VISIBLE);
                        gvContent.setVisibility(View.GONE);
                        // 图片
                        Glide.with(mContext).asBitmap().load(item.getImage_url()[0]).into(sivContent);
                        // Tapping opens the image viewer with a one-element list at index 0.
                        sivContent.setOnClickListener(view -> {
                            ArrayList<String> listImage = new ArrayList<>();
                            listImage.add(item.getImage_url()[0]);
                            ImageDetailActivity.showActivity(mContext, listImage, 0);
                        });
                    } else {
                        sivContent.setVisibility(View.GONE);
                        gvContent.setVisibility(View.VISIBLE);
                        //四张图片的固定为两列
                        if (item.getImage_url().length == 4) {
                            gvContent.setNumColumns(2);
                        } else {
                            gvContent.setNumColumns(3);
                        }
                        gvContent.setAdapter(new FindsImageAdapter(mContext, item.getImage_url()));
                        // The viewer gets every image of the post and opens at the tapped grid
                        // index, so tapping the third image opens at index 2.
                        gvContent.setOnItemClickListener((parent, view, i, id) -> {
                            ArrayList<String> listImage = new ArrayList<>(Arrays.asList(item.getImage_url()));
                            ImageDetailActivity.showActivity(mContext, listImage, i);
                        });
                    }
                    break;
                case "3":   // 音频
                    sivContent.setVisibility(View.GONE);
                    gvContent.setVisibility(View.GONE);
                    rlVoice.setVisibility(View.VISIBLE);
                    rlVideo.setVisibility(View.GONE);
                    // Shows the raw audio length number, with no units or formatting.
                    tvVoiceTime.setText(String.valueOf(item.getAudio_length()));
                    break;
                case "4":   // 视频
                    sivContent.setVisibility(View.GONE);
                    gvContent.setVisibility(View.GONE);
                    rlVoice.setVisibility(View.GONE);
                    rlVideo.setVisibility(View.VISIBLE);
                    VideoPlayerUtil.videoPlayer(context, rlVideo, sivVideo, item);
                    GlideUtil.show(context, item.getVideo_cover_img(), sivVideo);
                    break;
            }
        }
        // Attached for every type, even when the voice block is hidden; the icon view is passed so
        // the listener can act on this row's icon.
        rlVoice.setOnClickListener(view -> listener.onVoiceListener(position, ivVoice));

        // 工作
        LinearLayout llLocation = helper.getView(R.id.ll_location);
        TextView tvWork = helper.getView(R.id.tv_work);
        // The location row and its label appear only when an address name exists; tapping forwards
        // the whole item.
        if (!TextUtils.isEmpty(item.getAddress_name())) {
            llLocation.setVisibility(View.VISIBLE);
            tvWork.setVisibility(View.VISIBLE);
            tvWork.setText(item.getAddress_name());
            llLocation.setOnClickListener(view -> {
                listener.onLocationListener(item);
            });
        } else {
            tvWork.setVisibility(View.GONE);
            llLocation.setVisibility(View.GONE);
        }

        // 赠送鲜花
        ImageView ivFlowerNum = helper.getView(R.id.iv_flower_num);
        GlideUtil.showGifFLower(context, ivFlowerNum);
        TextView tvFlowerNum = helper.getView(R.id.tv_flower_num);
        // Zero flowers shows the label "送花" instead of 0; comments below follow the same rule with
        // "评论".
        if (item.getP_flower_count() == 0) {
            tvFlowerNum.setText("送花");
        } else {
            tvFlowerNum.setText(String.valueOf(item.getP_flower_count()));
        }
        helper.getView(R.id.ll_flower_num).setOnClickListener(view -> {
            listener.onFlowerListener(position, item);
        });

        // 评论
        TextView tvCommentNum = helper.getView(R.id.tv_comment_num);
        if (item.getP_comment_count() == 0) {
            tvCommentNum.setText("评论");
        } else {
            tvCommentNum.setText(String.valueOf(item.getP_comment_count()));
        }
        tvCommentNum.setOnClickListener(view -> {
            listener.onCommentListener(position, item);
        });

        // 浏览
        TextView tvBrowseNum = helper.getView(R.id.tv_browse_num);
        // A zero view count hides the counter entirely instead of showing a label.
        if (item.getP_view_count() == 0) {
            tvBrowseNum.setVisibility(View.GONE);
        } else {
            tvBrowseNum.setVisibility(View.VISIBLE);
            tvBrowseNum.setText(String.valueOf(item.getP_view_count()));
        }

        helper.getView(R.id.iv_more).setOnClickListener(view -> listener.onMoreListener(item));

        LinearLayout llFlowerComment = helper.getView(R.id.ll_flower_comment);
        // 赠送鲜花和评论列表都为空
        if (ListUtil.isEmpty(item.getFlower_log()) && ListUtil.isEmpty(item.getComment_log())) {
            llFlowerComment.setVisibility(View.GONE);
        } else {
            llFlowerComment.setVisibility(View.VISIBLE);
            // 送花
            if (ListUtil.isEmpty(item.getFlower_log())) {
                helper.getView(R.id.ll_flower).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.ll_flower).setVisibility(View.VISIBLE);
                RecyclerView rv = helper.getView(R.id.recycler_flower);
                // A new horizontal layout manager and adapter are created on every bind, replacing
                // those left from the post this recycled row showed before.
                LinearLayoutManager manager = new LinearLayoutManager(context);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rv.setLayoutManager(manager);
                FindsFlowerAdapter adapter;
                // Only the first five flower entries are previewed, e.g. a log of eight shows
                // entries 0 to 4; iv_flower_more leads to the full list.
                if (item.getFlower_log().size() > 5) {
                    adapter = new FindsFlowerAdapter(
                            mContext, R.layout.item_comment_detail_flower, item.getFlower_log().subList(0, 5)
                    );
                } else {
                    adapter = new FindsFlowerAdapter(
                            mContext, R.layout.item_comment_detail_flower, item.getFlower_log()
                    );
                }
                rv.setAdapter(adapter);

                // 点击查看更多打赏
                helper.getView(R.id.iv_flower_more).setOnClickListener(view -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("find_id", item.getId());
                    Intent intent = new Intent(context, FlowerRankActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                });
            }

            // 评论列表
            if (ListUtil.isEmpty(item.getComment_log())) {
                helper.getView(R.id.ll_comment).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.ll_comment).setVisibility(View.VISIBLE);
                NoScrollListView lvComment = helper.getView(R.id.lv_comment);
                // 最多显示一条
                if (item.getComment_log().size() > 1) {
                    lvComment.setAdapter(new FindsCommentAdapter(mContext, item.getComment_log().subList(0, 1)));
                } else {
                    lvComment.setAdapter(new FindsCommentAdapter(mContext, item.getComment_log()));
                }
                lvComment.setOnItemClickListener((adapterView, view, i, l) ->
                        listener.onReplyCommentListener(position, item, i));

                // 点击查看更多
                helper.getView(R.id.ll_comment_more).setOnClickListener(view -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("find_id", item.getId());
                    bundle.putInt("pos", position);
                    Intent intent = new Intent(context, FindsDetailActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                });
            }
        }
        // 控制花和评论的分割线
        if (!(ListUtil.isEmpty(item.getFlower_log())) && !(ListUtil.isEmpty(item.getComment_log()))) {
            helper.getView(R.id.line_flower).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.line_flower).setVisibility(View.GONE);
        }
    }

    public UserSpaceAdapter.OnClickNewsListener listener;

    public void setOnClickNewsListener(UserSpaceAdapter.OnClickNewsListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks the host screen implements; the position arguments are the offset position
     * computed at the top of convert.
     */
    public interface OnClickNewsListener {

        /**
         * 资料
         */
        void onUserListener(Finds item);

        /**
         * 工作
         */
        void onLocationListener(Finds item);

        /**
         * 语音
         */
        void onVoiceListener(int position, ImageView iv);

        /**
         * 送花
         */
        void onFlowerListener(int position, Finds item);

        /**
         * 评论
         */
        void onCommentListener(int position, Finds item);

        /**
         * 更多
         */
        void onMoreListener(Finds item);

        /**
         * 回复评论
         */
        void onReplyCommentListener(int position, Finds item, int commentPos);
    }
}
