/*
 * Binds each post in the feed list. It shows the author's avatar, VIP crown, text, media,
 * location, counts of flowers, comments and views, and a preview of up to five flower entries and
 * one comment. The media block depends on the type string: "1" hides it, "2" shows images, "3"
 * shows a voice clip and "4" shows a video. Most taps are forwarded to the OnClickNewsListener,
 * which is called without a null check, so it has to be set before the list can be tapped. The
 * image viewer, the flower ranking and the post detail screens are started directly from here.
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

import com.bumptech.glide.Glide;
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
import com.renberix.fengchao.view.AuthenticationView;
import com.renberix.fengchao.view.NoScrollGridView;
import com.renberix.fengchao.view.NoScrollListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FindsAdapter extends BaseQuickAdapter<Finds, BaseViewHolder> {

    public static final String TAG = "FindsAdapter";

    /**
     * Receives the row-level callbacks; the handlers in convert dereference it directly.
     */
    public OnClickNewsListener listener;

    /**
     * Used for avatar, video and cover loading and for starting activities; other calls use the
     * base class's mContext.
     */
    private Context context;

    public FindsAdapter(Context context, int layoutResId, @Nullable List<Finds> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Finds item) {
        // Captured when the row is bound and passed to the voice, flower, comment and reply
        // callbacks and to the detail screen's "pos" extra.
        final int pos = helper.getAdapterPosition();

        CircleImageView iv_avatar = helper.getView(R.id.iv_avatar);
        // A sex value of 1 hides the crown and uses the man avatar loader; every other value shows
        // the crown and uses the women loader.
        if (item.getSex() == 1) {
            helper.getView(R.id.iv_crown).setVisibility(View.GONE);
            GlideUtil.showAvatarMan(context, item.getAvatar(), iv_avatar);
        } else {
            helper.getView(R.id.iv_crown).setVisibility(View.VISIBLE);
            GlideUtil.showAvatarWomen(context, item.getAvatar(), iv_avatar);
        }
        // The avatar and the nickname area report the same callback with the whole item.
        iv_avatar.setOnClickListener(v -> {
            listener.onUserListener(item);
        });
        helper.getView(R.id.ll_nickname).setOnClickListener(v -> {
            listener.onUserListener(item);
        });
        ((TextView)helper.getView(R.id.tv_nickname)).setText(item.getUser_name());
        AuthenticationView ll_authentication = helper.getView(R.id.ll_authentication);
        if (item.getIs_vip() == 1) {
            ll_authentication.showAuthenticationCrown(true);
        } else {
            ll_authentication.showAuthenticationCrown(false);
        }

        TextView tv_content = helper.getView(R.id.tv_content);
        // Null or empty text hides the view instead of leaving an empty line.
        if (TextUtils.isEmpty(item.getContent())) {
            tv_content.setVisibility(View.GONE);
        } else {
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(item.getContent());
        }
        helper.getView(R.id.iv_more).setOnClickListener(v -> {
            listener.onMoreListener(item);
        });

        RelativeLayout rl_content = helper.getView(R.id.rl_content);
        ShapedImageView siv_content = helper.getView(R.id.siv_content);
        NoScrollGridView gv_content = helper.getView(R.id.gv_content);
        RelativeLayout rl_voice = helper.getView(R.id.rl_voice);
        ImageView iv_voice = helper.getView(R.id.iv_voice);
        TextView tv_voice_time = helper.getView(R.id.tv_voice_time);
        tv_voice_time.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/DINCONDENSEDC-2.TTF"));
        RelativeLayout rl_video = helper.getView(R.id.rl_video);
        ShapedImageView siv_video = helper.getView(R.id.siv_video);
        ImageView iv_video_play = helper.getView(R.id.iv_video_play);

        // Only type "1" hides the whole media container. The other types switch the four children
        // one by one, because a recycled row may still show another type's media.
        if ("1".equals(item.getType())) {
            rl_content.setVisibility(View.GONE);
        } else {
            rl_content.setVisibility(View.VISIBLE);
            switch (item.getType()) {
                case "2":
                    rl_voice.setVisibility(View.GONE);
                    rl_video.setVisibility(View.GONE);
                    // A single image goes into the shaped image view; any other count uses the
                    // grid.
                    if(item.getImage_url().length == 1) {
                        siv_content.setVisibility(View.VISIBLE);
                        gv_content.setVisibility(View.GONE);
                        Glide.with(mContext).asBitmap().load(item.getImage_url()[0]).into(siv_content);
                        siv_content.setOnClickListener(v -> {
                            ArrayList<String> sUrl = new ArrayList<>();
                            sUrl.add(item.getImage_url()[0]);
                            ImageDetailActivity.showActivity(mContext, sUrl, 0);
                        });
                    } else {
                        siv_content.setVisibility(View.GONE);
                        gv_content.setVisibility(View.VISIBLE);

                        // Four images get two columns, giving a 2×2 square; other counts get
                        // three, so five images lay out as 3 + 2.
                        if (item.getImage_url().length == 4) {
                            gv_content.setNumColumns(2);
                        } else {
                            gv_content.setNumColumns(3);
                        }
                        gv_content.setAdapter(new FindsImageAdapter(mContext, item.getImage_url()));

                        // The viewer gets the post's full URL list and opens at the tapped grid
                        // position.
                        gv_content.setOnItemClickListener((parent, view, position, id) -> {
                            ArrayList<String> sUrls = new ArrayList<>(Arrays.asList(item.getImage_url()));
                            ImageDetailActivity.showActivity(mContext, sUrls, position);
                        });
                    }
                    break;
                case "3":
                    siv_content.setVisibility(View.GONE);
                    gv_content.setVisibility(View.GONE);
                    rl_voice.setVisibility(View.VISIBLE);
                    rl_video.setVisibility(View.GONE);
                    // The audio length is shown as its raw number, in the font loaded above.
                    tv_voice_time.setText(String.valueOf(item.getAudio_length()));
                    break;
                case "4":
                    siv_content.setVisibility(View.GONE);
                    gv_content.setVisibility(View.GONE);
                    rl_voice.setVisibility(View.GONE);
                    rl_video.setVisibility(View.VISIBLE);
                    // The player is set up on the video container before the cover image is loaded
                    // into the thumbnail.
                    VideoPlayerUtil.videoPlayer(context, rl_video, siv_video, item);
                    GlideUtil.show(context, item.getVideo_cover_img(), siv_video);
                    break;
            }
        }

        // Attached for every type, but the voice container is only visible for type "3". The
        // callback also receives the row's voice icon view.
        rl_voice.setOnClickListener(v -> {
            listener.onVoiceListener(pos, iv_voice);
        });

        LinearLayout ll_location = helper.getView(R.id.ll_location);
        TextView tv_work = helper.getView(R.id.tv_work);
        // With no address, the location and work views are both hidden and no click listener is
        // attached.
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

        LinearLayout ll_flower_num = helper.getView(R.id.ll_flower_num);
        ImageView iv_flower_num = helper.getView(R.id.iv_flower_num);
        GlideUtil.showGifFLower(mContext, iv_flower_num);
        TextView tv_flower_num = helper.getView(R.id.tv_flower_num);
        // A count of zero shows a text label instead of "0"; the comment count below does the
        // same.
        if (item.getP_flower_count() == 0) {
            tv_flower_num.setText("送花");
        } else {
            tv_flower_num.setText(String.valueOf(item.getP_flower_count()));
        }
        ll_flower_num.setOnClickListener(v -> {
            listener.onFlowerListener(pos, item);
        });

        TextView tv_comment_num = helper.getView(R.id.tv_comment_num);
        if (item.getP_comment_count() == 0) {
            tv_comment_num.setText("评论");
        } else {
            tv_comment_num.setText(String.valueOf(item.getP_comment_count()));
        }
        tv_comment_num.setOnClickListener(v -> {
            listener.onCommentListener(pos);
        });

        TextView tv_browse_num = helper.getView(R.id.tv_browse_num);
        // The view count is hidden entirely when it is zero.
        if (item.getP_view_count() == 0) {
            tv_browse_num.setVisibility(View.GONE);
        } else {
            tv_browse_num.setVisibility(View.VISIBLE);
            tv_browse_num.setText(String.valueOf(item.getP_view_count()));
        }

        ((TextView)helper.getView(R.id.tv_release_time)).setText(item.getCreate_time());

        LinearLayout ll_flower_comment = helper.getView(R.id.ll_flower_comment);
        // The combined section is hidden only when both logs are empty; otherwise each half is
        // shown or hidden on its own.
        if (ListUtil.isEmpty(item.getFlower_log()) && ListUtil.isEmpty(item.getComment_log())) {
            ll_flower_comment.setVisibility(View.GONE);
        } else {
            ll_flower_comment.setVisibility(View.VISIBLE);
            if (ListUtil.isEmpty(item.getFlower_log())) {
                helper.getView(R.id.ll_flower).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.ll_flower).setVisibility(View.VISIBLE);
                RecyclerView recycler_flower = helper.getView(R.id.recycler_flower);
                // A horizontal layout manager and a new adapter are created on every bind of a row
                // with flowers.
                LinearLayoutManager flowerManager = new LinearLayoutManager(context);
                flowerManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recycler_flower.setLayoutManager(flowerManager);

                FindsFlowerAdapter flowerAdapter;
                // The preview is capped at five entries: with eight flowers, subList(0, 5) shows
                // the first five. The full list is on FlowerRankActivity, reached with "find_id".
                if (item.getFlower_log().size() > 5) {
                    flowerAdapter = new FindsFlowerAdapter(mContext, R.layout.item_comment_detail_flower, item.getFlower_log().subList(0, 5));
                } else {
                    flowerAdapter = new FindsFlowerAdapter(mContext, R.layout.item_comment_detail_flower, item.getFlower_log());
                }
                recycler_flower.setAdapter(flowerAdapter);
                helper.getView(R.id.iv_flower_more).setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("find_id", item.getId());
                    Intent intent = new Intent(context, FlowerRankActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                });
            }
            if (ListUtil.isEmpty(item.getComment_log())) {
                helper.getView(R.id.ll_comment).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.ll_comment).setVisibility(View.VISIBLE);
                NoScrollListView lv_comment = helper.getView(R.id.lv_comment);
                FindsCommentAdapter commentAdapter;
                // The preview is capped at one comment, so the position in the click handler below
                // is always 0.
                if (item.getComment_log().size() > 1) {
                    commentAdapter = new FindsCommentAdapter(mContext, item.getComment_log().subList(0, 1));
                } else {
                    commentAdapter = new FindsCommentAdapter(mContext, item.getComment_log());
                }
                lv_comment.setAdapter(commentAdapter);
                // Reports the post position, the post and the tapped comment's position within the
                // preview.
                lv_comment.setOnItemClickListener((parent, view, position, id) -> {
                    listener.onReplyCommentListener(pos, item, position);
                });
                // Opens the post detail screen with the post id and the bound row position.
                helper.getView(R.id.ll_comment_more).setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("find_id", item.getId());
                    bundle.putInt("pos", pos);
                    Intent intent = new Intent(context, FindsDetailActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                });
            }
        }

        // The divider appears only when both the flower and the comment halves are visible.
        if (ListUtil.isEmpty(item.getFlower_log()) || ListUtil.isEmpty(item.getComment_log())) {
            helper.getView(R.id.line_flower).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.line_flower).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Must be called before the list can be tapped, since convert's handlers call the listener
     * unconditionally.
     */
    public void setOnClickNewsListener(OnClickNewsListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for taps inside a row; pos is the adapter position captured when the row was
     * bound.
     */
    public interface OnClickNewsListener {
        void onVoiceListener(int pos, ImageView iv_voice);

        void onLocationListener(Finds item);

        void onFlowerListener(int pos, Finds item);

        void onCommentListener(int pos);

        void onReplyCommentListener(int pos, Finds item, int posComment);

        void onUserListener(Finds item);

        void onMoreListener(Finds item);
    }

}
