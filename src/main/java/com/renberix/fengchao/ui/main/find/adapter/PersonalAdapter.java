/*
 * Binds Finds posts into a personal feed. Each row shows optional text, a media block chosen by
 * the post type, an optional location, flower, comment and view counts, and previews of the flower
 * log and the first comment. Most taps go to the OnClickNewsListener registered through
 * setOnClickNewsListener, which must be set before rows are tapped. The "more" taps instead start
 * FlowerRankActivity or FindsDetailActivity directly. Every bind creates fresh nested
 * FindsImageAdapter, FindsFlowerAdapter and FindsCommentAdapter instances from the item's current
 * lists.
 */
package com.renberix.fengchao.ui.main.find.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renberix.fengchao.R;
import com.renberix.fengchao.model.Finds;
import com.renberix.fengchao.ui.main.ImageDetailActivity;
import com.renberix.fengchao.ui.main.find.FindsDetailActivity;
import com.renberix.fengchao.ui.main.find.FlowerRankActivity;
import com.renberix.fengchao.utils.GlideUtil;
import com.renberix.fengchao.utils.ListUtil;
import com.renberix.fengchao.utils.VideoPlayerUtil;
import com.renberix.fengchao.view.NoScrollGridView;
import com.renberix.fengchao.view.NoScrollListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// 个人发现列表
public class PersonalAdapter extends BaseQuickAdapter<Finds, BaseViewHolder> {

    public static final String TAG = "PersonalAdapter";

    /**
     * Kept alongside BaseQuickAdapter's mContext; convert uses both for image loads, nested
     * adapters and activity starts.
     */
    private Context context;
    /**
     * Called without a null check from the voice, location, flower, comment, more and reply
     * handlers.
     */
    public OnClickNewsListener listener;

    public PersonalAdapter(Context context, int layoutId, @Nullable List<Finds> data) {
        super(layoutId, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Finds item) {
        // This is one less than the holder's adapter position; for example, the holder at adapter
        // position 3 reports 2. The shifted value is what reaches the listener callbacks and
        // FindsDetailActivity's "pos" extra.
        int position = helper.getAdapterPosition() - 1;
        // 文字
        TextView tv_content = helper.getView(R.id.tv_content);
            // 内容
        if (TextUtils.isEmpty(item.getContent())) {
            tv_content.setVisibility(View.GONE);
        } else {
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(item.getContent());
        }
        // 图片
        RelativeLayout rl_content = helper.getView(R.id.rl_content);
        ShapedImageView siv_content = helper.getView(R.id.siv_content);
        final NoScrollGridView gv_content = helper.getView(R.id.gv_content);
        // 语音
        RelativeLayout rl_voice = helper.getView(R.id.rl_voice);
        ImageView iv_voice = helper.getView(R.id.iv_voice);
        TextView tv_voice_time = helper.getView(R.id.tv_voice_time);
        // The typeface is created from the asset on every bind.
        tv_voice_time.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/DINCONDENSEDC-2.TTF"));
        // 视频
        RelativeLayout rl_video = helper.getView(R.id.rl_video);
        ShapedImageView siv_video = helper.getView(R.id.siv_video);
        // Type "1" hides the whole rl_content container, so no image, voice or video block is
        // shown. Types "2", "3" and "4" each set the visibility of all four media children.
        if ("1".equals(item.getType())) {
            rl_content.setVisibility(View.GONE);
        } else {
            rl_content.setVisibility(View.VISIBLE);
            switch (item.getType()) {
                case "2":
                    // 图片分大图展示或多图展示，4张图片时每行两列
                    rl_voice.setVisibility(View.GONE);
                    rl_video.setVisibility(View.GONE);

                    // Exactly one URL uses the large single image. Any other count, including
                    // zero, takes the grid branch, and an empty array gives a grid with no cells.
                    if (item.getImage_url().length == 1) {
                        // 大图
                        siv_content.setVisibility(View.VISIBLE);
                        gv_content.setVisibility(View.GONE);

                        GlideUtil.show(mContext, item.getImage_url()[0], siv_content);
                        siv_content.setOnClickListener(v -> {
                            ArrayList<String> imgList = new ArrayList<>();
                            imgList.add(item.getImage_url()[0]);
                            ImageDetailActivity.showActivity(mContext, imgList, 0);
                        });
                    } else {
                        // 多图
                        siv_content.setVisibility(View.GONE);
                        gv_content.setVisibility(View.VISIBLE);

                        // Four images are laid out in two columns as a 2x2 block; any other count
                        // uses three columns, so five images fill rows of 3 and 2.
                        if (item.getImage_url().length == 4) {
                            gv_content.setNumColumns(2);
                        } else {
                            gv_content.setNumColumns(3);
                        }

                        // The grid holds every URL of the post, and its adapter is rebuilt on
                        // every bind.
                        gv_content.setAdapter(new FindsImageAdapter(mContext, item.getImage_url()));
                        // imagePosition is the tapped cell, which equals the index in the full
                        // image array because the grid holds every image.
                        gv_content.setOnItemClickListener((parent, view, imagePosition, id) -> {
                            // The viewer receives all the post's images, opened at the tapped
                            // index.
                            ArrayList<String> imgList = new ArrayList<>(Arrays.asList(item.getImage_url()));
                            ImageDetailActivity.showActivity(mContext, imgList, imagePosition);
                        });
                    }
                    break;
                case "3":
                    siv_content.setVisibility(View.GONE);
                    gv_content.setVisibility(View.GONE);
                    rl_voice.setVisibility(View.VISIBLE);
                    rl_video.setVisibility(View.GONE);
                    // 时长
                    tv_voice_time.setText(String.valueOf(item.getAudio_length()));
                    break;
                case "4":
                    siv_content.setVisibility(View.GONE);
                    gv_content.setVisibility(View.GONE);
                    rl_voice.setVisibility(View.GONE);
                    rl_video.setVisibility(View.VISIBLE);

                    VideoPlayerUtil.videoPlayer(context, rl_video, siv_video, item);
                    // 封面
                    GlideUtil.show(context, item.getVideo_cover_img(), siv_video);
                    break;
            }
        }
        // Set for every type, even when the voice block is hidden. The listener receives the
        // shifted position and this row's iv_voice view.
        rl_voice.setOnClickListener(v -> {
            listener.onVoiceListener(position, iv_voice);
        });
        //地址
        LinearLayout ll_location = helper.getView(R.id.ll_location);
        TextView tv_work = helper.getView(R.id.tv_work);
        // An empty or null address_name hides both the address text and the location row. The
        // location click handler is attached only when there is an address to show.
        if (TextUtils.isEmpty(item.getAddress_name())) {
            tv_work.setVisibility(View.GONE);
            ll_location.setVisibility(View.GONE);
        } else {
            ll_location.setVisibility(View.VISIBLE);
            tv_work.setVisibility(View.VISIBLE);
            tv_work.setText(item.getAddress_name());
            ll_location.setOnClickListener(v -> {
                listener.onLocationListener(item);
            });
        }
        // 送花
        ImageView iv_flower_num = helper.getView(R.id.iv_flower_num);
        GlideUtil.showGifFLower(mContext, iv_flower_num);
        TextView tv_flower_num = helper.getView(R.id.tv_flower_num);
        // A count of zero shows the "送花" label instead of a number; the comment count below
        // follows the same rule with "评论".
        if (item.getP_flower_count() == 0) {
            tv_flower_num.setText("送花");
        } else {
            tv_flower_num.setText(String.valueOf(item.getP_flower_count()));
        }
        helper.getView(R.id.ll_flower_num).setOnClickListener(v -> {
            listener.onFlowerListener(position, item);
        });
        // 评论
        TextView tv_comment_num = helper.getView(R.id.tv_comment_num);
        if (item.getP_comment_count() == 0) {
            tv_comment_num.setText("评论");
        } else {
            tv_comment_num.setText(String.valueOf(item.getP_comment_count()));
        }
        tv_comment_num.setOnClickListener(v -> {
            listener.onCommentListener(position, item);
        });
        helper.getView(R.id.iv_more).setOnClickListener(v -> listener.onMoreListener(item));
        // 浏览
        TextView tv_browse_num = helper.getView(R.id.tv_browse_num);
        // The view count is hidden entirely when it is zero.
        if (item.getP_view_count() == 0) {
            tv_browse_num.setVisibility(View.GONE);
        } else {
            tv_browse_num.setVisibility(View.VISIBLE);
            tv_browse_num.setText(String.valueOf(item.getP_view_count()));
        }
        // 花榜列表、评论列表
        LinearLayout ll_flower_comment = helper.getView(R.id.ll_flower_comment);
        // The combined section is hidden only when both lists are empty; otherwise each sub-block
        // decides its own visibility.
        if (ListUtil.isEmpty(item.getFlower_log()) && ListUtil.isEmpty(item.getComment_log())) {
            ll_flower_comment.setVisibility(View.GONE);
        } else {
            ll_flower_comment.setVisibility(View.VISIBLE);
            // 花榜
            if (ListUtil.isEmpty(item.getFlower_log())) {
                helper.getView(R.id.ll_flower).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.ll_flower).setVisibility(View.VISIBLE);
                RecyclerView recycler_flower = helper.getView(R.id.recycler_flower);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recycler_flower.setLayoutManager(layoutManager);
                FindsFlowerAdapter flowerAdapter = null;
                // At most the first five flower entries are previewed; for example, eight entries
                // show indices 0 to 4. subList is a view of the item's list, not a copy.
                if (item.getFlower_log().size() > 5) {
                    flowerAdapter = new FindsFlowerAdapter(mContext, R.layout.item_comment_detail_flower, item.getFlower_log().subList(0, 5));
                } else {
                    flowerAdapter = new FindsFlowerAdapter(mContext, R.layout.item_comment_detail_flower, item.getFlower_log());
                }
                recycler_flower.setAdapter(flowerAdapter);
                // 蒙版+更多
                helper.getView(R.id.iv_flower_more).setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("find_id", item.getId());
                    Intent intent = new Intent(context, FlowerRankActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                });
            }
            // 评论
            if (ListUtil.isEmpty(item.getComment_log())) {
                helper.getView(R.id.ll_comment).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.ll_comment).setVisibility(View.VISIBLE);

                NoScrollListView lvComment = helper.getView(R.id.lv_comment);
                FindsCommentAdapter commentAdapter = null;
                // Only the first comment is previewed, so the commentPosition passed to
                // onReplyCommentListener is always 0.
                if (item.getComment_log().size() > 1) {
                    commentAdapter = new FindsCommentAdapter(mContext, item.getComment_log().subList(0, 1));
                } else {
                    commentAdapter = new FindsCommentAdapter(mContext, item.getComment_log());
                }

                lvComment.setAdapter(commentAdapter);
                lvComment.setOnItemClickListener((parent, view, commentPosition, id) -> {
                    listener.onReplyCommentListener(position, item, commentPosition);
                });
                // 蒙版+更多
                helper.getView(R.id.ll_comment_more).setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("find_id", item.getId());
                    bundle.putInt("pos", position);
                    Intent intent = new Intent(context, FindsDetailActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                });
            }
        }

        // The divider between the flower and comment blocks shows only when both lists are
        // non-empty.
        if (ListUtil.isEmpty(item.getFlower_log()) || ListUtil.isEmpty(item.getComment_log())) {
            helper.getView(R.id.line_flower).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.line_flower).setVisibility(View.VISIBLE);
        }
    }

    // 头像、举报、语音、地址、送花、评论、回复
    public void setOnClickNewsListener(OnClickNewsListener listener) {
        this.listener = listener;
    }

    /**
     * The int positions passed to these callbacks are the shifted position from convert; in
     * onReplyCommentListener, cPosition is the index within the comment preview.
     */
    public interface OnClickNewsListener {
        void onUserListener(Finds data);

        void onMoreListener(Finds data);

        void onVoiceListener(int position, ImageView ivVoice);

        void onFlowerListener(int position, Finds data);

        void onLocationListener(Finds data);

        void onCommentListener(int position, Finds data);

        void onReplyCommentListener(int position, Finds data, int cPosition);
    }

}
