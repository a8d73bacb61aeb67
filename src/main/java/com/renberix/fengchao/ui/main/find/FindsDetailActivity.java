/*
 * Shows one post, fetched by id, as a header row above a paged, pull-to-refresh list of its
 * comments, and lets the user comment, reply, send flowers, share, report or delete. initData
 * reads find_id and pos from the intent extras and builds three presenters; initView builds the
 * adapter, header holder, empty view and bottom-of-list trigger; initListener wires the header and
 * input handlers; loadData records a view and starts a refresh. Each refresh requests the post,
 * whose arrival rebuilds the header through initHeaderView, and comment page 1. Later pages come
 * through onLoadMore, and the page counter advances only when a page returns items. The single
 * reply box serves both post-level comments and replies to a tapped comment, chosen by shared
 * reply-target fields that are reset after each successful send. After a view, a comment or a
 * flower send, a refresh_one event carrying curPos is posted.
 */
package com.renberix.fengchao.ui.main.find;

import android.app.Activity;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;
import cn.jzvd.Jzvd;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.renberix.fengchao.MyApp;
import com.renberix.fengchao.R;
import com.renberix.fengchao.base.BaseActivity;
import com.renberix.fengchao.dialog.ReportDialog;
import com.renberix.fengchao.dialog.ShareReportDialog;
import com.renberix.fengchao.model.CommentLog;
import com.renberix.fengchao.model.CommentResult;
import com.renberix.fengchao.model.Event;
import com.renberix.fengchao.model.Finds;
import com.renberix.fengchao.model.FlowerLog;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.SendFlowerResult;
import com.renberix.fengchao.ui.main.ImageDetailActivity;
import com.renberix.fengchao.ui.main.contract.FindAddContract;
import com.renberix.fengchao.ui.main.contract.FindCommentContract;
import com.renberix.fengchao.ui.main.contract.userInfo.CommentContract;
import com.renberix.fengchao.ui.main.dialog.BuyFlowerDialog;
import com.renberix.fengchao.ui.main.dialog.DelTipDialog;
import com.renberix.fengchao.ui.main.dialog.FlowerCoinTipDialog;
import com.renberix.fengchao.ui.main.dialog.NavigationDialog;
import com.renberix.fengchao.ui.main.dialog.PayTypeDialog;
import com.renberix.fengchao.ui.main.dialog.SendFlowerDialog;
import com.renberix.fengchao.ui.main.dialog.SendFlowerResultDialog;
import com.renberix.fengchao.ui.main.dialog.VipTipDialog;
import com.renberix.fengchao.ui.main.dialog.WeChatDialog;
import com.renberix.fengchao.ui.main.find.adapter.CommentAdapter;
import com.renberix.fengchao.ui.main.find.adapter.FindsFlowerAdapter;
import com.renberix.fengchao.ui.main.find.adapter.FindsImageAdapter;
import com.renberix.fengchao.ui.main.me.PayResultActivity;
import com.renberix.fengchao.ui.main.me.vip.VipActivity;
import com.renberix.fengchao.ui.main.presenter.FindAddPresenter;
import com.renberix.fengchao.ui.main.presenter.FindCommentPresenter;
import com.renberix.fengchao.ui.main.presenter.userInfo.CommentPresenter;
import com.renberix.fengchao.utils.EventBusUtils;
import com.renberix.fengchao.utils.GlideUtil;
import com.renberix.fengchao.utils.ListUtil;
import com.renberix.fengchao.utils.ShareUtils;
import com.renberix.fengchao.utils.VideoPlayerUtil;
import com.renberix.fengchao.view.AuthenticationView;
import com.renberix.fengchao.view.NoScrollGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FindsDetailActivity extends BaseActivity<FindCommentPresenter> implements FindCommentContract.IView, FindAddContract.IView, CommentContract.IView, OnRefreshListener, OnLoadMoreListener {

    /**
     * Comment rows shown below the header, backing mAdapter. They are cleared before page 1 is
     * requested again and appended to as each non-empty page arrives.
     */
    private List<CommentLog> mData = new ArrayList<>();
    private CommentAdapter mAdapter;

    /**
     * Next comment page to request. It is reset to 1 on refresh and after a send, and grows by one
     * only when a non-empty page comes back, so an empty or failed page is asked for again on the
     * next load-more.
     */
    private int page = 1;
    private HeadViewHolder mHeadViewHolder;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.swipe_to_load)
    SwipeToLoadLayout swipeToLoad;
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    @BindView(R.id.et_reply)
    EditText etReply;
    @BindView(R.id.tv_send)
    TextView tvSend;

    private List<FlowerLog> flowerLogs = new ArrayList<>();
    /**
     * Replaced with a new adapter on every header rebuild that has flower entries.
     */
    private FindsFlowerAdapter flowerAdapter;

    /**
     * find_id identifies the post in every request made here. curPos is handed back unchanged in
     * each refresh_one event. Both come from the intent extras.
     */
    int find_id, curPos;
    /**
     * Null until the first onFindForIdSuccess. Header listeners read it when they fire, so each
     * reload swaps in the latest post for them.
     */
    Finds finds;
    /**
     * Reply target: flag 1 with all three ids at 0 means a comment on the post itself, while flag
     * 2 with the tapped comment's id, author id and pid means a reply. The three ids go into
     * commentPresenter.comment when Send is tapped.
     */
    private int flag = 1, comment_id = 0, comment_user_id = 0, pid = 0;
    /**
     * Position of the tapped comment, or -1 when the input targets the post itself.
     */
    private int commentPos = -1;
    private FindAddPresenter findAddPresenter;
    private CommentPresenter commentPresenter;
    /**
     * Player for the post's voice clip. A non-null value means a clip is preparing or playing, and
     * the voice row's click uses this to decide between stopping and starting.
     */
    private MediaPlayer mediaPlayer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_detail;
    }

    @Override
    public void initData() {
        super.initData();
        // getExtras is read without a null check, so the screen must be started with a bundle.
        // getInt gives 0 for a missing find_id or pos.
        Bundle bundle = getIntent().getExtras();
        find_id = bundle.getInt("find_id");
        curPos = bundle.getInt("pos");

        // mPresenter serves the post and its comment pages. findAddPresenter records the view and
        // commentPresenter sends comments, and these two are detached in onDestroy.
        mPresenter = new FindCommentPresenter(this);
        findAddPresenter = new FindAddPresenter(this);
        commentPresenter = new CommentPresenter(this);

    }

    @Override
    public void initView() {
        super.initView();

        LinearLayoutManager mManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(mManager);
        mAdapter = new CommentAdapter(mContext, R.layout.item_comment_detail, mData);
        // The header is inflated with the list as parent but not attached, so it takes the list's
        // layout params before being added as the adapter's header row. mHeadViewHolder binds its
        // views here, before any header handler is set.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_news_detail_header, recyclerView, false);
        mHeadViewHolder = new HeadViewHolder(view);
        mAdapter.addHeaderView(view);

        View emptyView = getLayoutInflater().inflate(R.layout.view_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tvEmpty = emptyView.findViewById(R.id.tv_tip);
        tvEmpty.setText("还没收到评论，去和大家互动吧~");
        // setHeaderAndEmpty keeps the header on screen alongside the empty tip when there are no
        // comments.
        mAdapter.setEmptyView(emptyView);
        mAdapter.setHeaderAndEmpty(true);

        recyclerView.setAdapter(mAdapter);
        swipeToLoad.setOnRefreshListener(this);
        swipeToLoad.setOnLoadMoreListener(this);
        // When scrolling comes to rest and the list can no longer scroll down, the bottom has been
        // reached, so the swipe layout is told to start loading more.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                        swipeToLoad.setLoadingMore(true);
                    }
                }
            }
        });

    }

    /**
     * Rebuilds every header view from finds, so it must run only after finds is set, as
     * onFindForIdSuccess does. It can run again on each reload because the branches set visibility
     * both ways and replace listeners and adapters rather than adding to them.
     */
    private void initHeaderView() {
        if (finds.getSex() == 1) {
            mHeadViewHolder.ivCrown.setVisibility(View.GONE);
        } else {
            mHeadViewHolder.ivCrown.setVisibility(View.VISIBLE);
        }
        GlideUtil.showAvatarMan(mContext, finds.getAvatar(), mHeadViewHolder.ivAvatar);
        mHeadViewHolder.tvNickname.setText(finds.getUser_name());
        if (finds.getIs_vip() == 1) {
            mHeadViewHolder.llAuthentication.showAuthenticationCrown(true);
        } else {
            mHeadViewHolder.llAuthentication.showAuthenticationCrown(false);
        }
        mHeadViewHolder.tvReleaseTime.setText(finds.getCreate_time());

        if (TextUtils.isEmpty(finds.getContent())) {
            mHeadViewHolder.tvContent.setVisibility(View.GONE);
        } else {
            mHeadViewHolder.tvContent.setVisibility(View.VISIBLE);
            mHeadViewHolder.tvContent.setText(finds.getContent());
        }

        // The font is loaded from assets on every rebuild and applied to the voice length text.
        Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/DINCONDENSEDC-2.TTF");
        mHeadViewHolder.tvVoiceTime.setTypeface(typeFace);

        // Type "1" hides the whole media block. "2" shows images, "3" a voice row and "4" a video,
        // and each of these cases hides the other media views. Any other type leaves the media
        // views as they were.
        if ("1".equals(finds.getType())) {
            mHeadViewHolder.rlContent.setVisibility(View.GONE);
        } else {
            mHeadViewHolder.rlContent.setVisibility(View.VISIBLE);

            switch (finds.getType()) {
                case "2":
                    mHeadViewHolder.rlVoice.setVisibility(View.GONE);
                    mHeadViewHolder.rlVideo.setVisibility(View.GONE);
                    // A single image goes into the large single view. Otherwise a grid is used,
                    // with two columns for exactly four images, giving a 2 by 2 block, and three
                    // for any other count, so five images fill rows of 3 and 2.
                    if (finds.getImage_url().length == 1) {
                        mHeadViewHolder.sivContent.setVisibility(View.VISIBLE);
                        mHeadViewHolder.gvContent.setVisibility(View.GONE);
                        GlideUtil.show(mContext, finds.getImage_url()[0], mHeadViewHolder.sivContent);
                        // Image clicks open the viewer at the tapped index. The single-image case
                        // passes a one-item list at index 0, and the grid passes the full list
                        // with the tapped position.
                        mHeadViewHolder.sivContent.setOnClickListener(view -> {
                            ArrayList<String> images = new ArrayList<>();
                            images.add(finds.getImage_url()[0]);
                            ImageDetailActivity.showActivity(mContext, images, 0);
                        });
                    } else {
                        mHeadViewHolder.sivContent.setVisibility(View.GONE);
                        mHeadViewHolder.gvContent.setVisibility(View.VISIBLE);
                        if (finds.getImage_url().length == 4) {
                            mHeadViewHolder.gvContent.setNumColumns(2);
                        } else {
                            mHeadViewHolder.gvContent.setNumColumns(3);
                        }
                        mHeadViewHolder.gvContent.setAdapter(new FindsImageAdapter(mContext, finds.getImage_url()));

                        mHeadViewHolder.gvContent.setOnItemClickListener((parent, view, position, id) -> {
                            ArrayList<String> images = new ArrayList<>(Arrays.asList(finds.getImage_url()));
                            ImageDetailActivity.showActivity(mContext, images, position);
                        });
                    }
                    break;
                case "3":
                    mHeadViewHolder.sivContent.setVisibility(View.GONE);
                    mHeadViewHolder.gvContent.setVisibility(View.GONE);
                    mHeadViewHolder.rlVoice.setVisibility(View.VISIBLE);
                    mHeadViewHolder.rlVideo.setVisibility(View.GONE);
                    mHeadViewHolder.tvVoiceTime.setText(String.valueOf(finds.getAudio_length()));
                    break;
                case "4":
                    mHeadViewHolder.sivContent.setVisibility(View.GONE);
                    mHeadViewHolder.gvContent.setVisibility(View.GONE);
                    mHeadViewHolder.rlVoice.setVisibility(View.GONE);
                    mHeadViewHolder.rlVideo.setVisibility(View.VISIBLE);
                    VideoPlayerUtil.videoPlayer(mContext, mHeadViewHolder.rlVideo, mHeadViewHolder.sivVideo, finds);
                    GlideUtil.show(mContext, finds.getVideo_cover_img(), mHeadViewHolder.sivVideo);
                    break;
            }
        }

        if (TextUtils.isEmpty(finds.getWork_unit())) {
            mHeadViewHolder.tvWork.setVisibility(View.GONE);
        } else {
            mHeadViewHolder.tvWork.setVisibility(View.VISIBLE);
            mHeadViewHolder.tvWork.setText(finds.getWork_unit());
        }

        if (TextUtils.isEmpty(finds.getAddress_name())) {
            mHeadViewHolder.tvWork.setVisibility(View.GONE);
            mHeadViewHolder.llLocation.setVisibility(View.GONE);
        } else {
            mHeadViewHolder.llLocation.setVisibility(View.VISIBLE);
            mHeadViewHolder.tvWork.setVisibility(View.VISIBLE);
            mHeadViewHolder.tvWork.setText(finds.getAddress_name());
        }

        // Opens navigation from the device position stored in MyApp to the post's address. The
        // address coordinates are strings parsed with Double.valueOf, which throws
        // NumberFormatException for text that is not a number.
        mHeadViewHolder.llLocation.setOnClickListener(view -> {
            NavigationDialog.newInstance(MyApp.getInstance().getLocationInfo().getLatitude(),
                    MyApp.getInstance().getLocationInfo().getLongitude(), Double.valueOf(finds.getAddress_latitude()),
                    Double.valueOf(finds.getAddress_longitude())).setShowBottom(true)
                    .setOutCancel(true).show(getSupportFragmentManager(), "NavigationDialog");
        });

        GlideUtil.showGifFLower(mContext, mHeadViewHolder.ivFlowerNum);

        // A zero flower or comment count shows a text label instead of the number, while a zero
        // view count hides the view counter entirely.
        if (finds.getP_flower_count() == 0) {
            mHeadViewHolder.tvFlowerNum.setText("送花");
        } else {
            mHeadViewHolder.tvFlowerNum.setText(String.valueOf(finds.getP_flower_count()));
        }
        if (finds.getP_comment_count() == 0) {
            mHeadViewHolder.tvCommentNum.setText("评论");
        } else {
            mHeadViewHolder.tvCommentNum.setText(String.valueOf(finds.getP_comment_count()));
        }
        if (finds.getP_view_count() == 0) {
            mHeadViewHolder.tvBrowseNum.setVisibility(View.GONE);
        } else {
            mHeadViewHolder.tvBrowseNum.setVisibility(View.VISIBLE);
            mHeadViewHolder.tvBrowseNum.setText(String.valueOf(finds.getP_view_count()));
        }

        // When the post has no flower entries, both the divider line and the flower row are
        // hidden.
        if (ListUtil.isEmpty(finds.getFlower_log())) {
            mHeadViewHolder.tvLine.setVisibility(View.GONE);
            mHeadViewHolder.llFlower.setVisibility(View.GONE);
        } else {
            mHeadViewHolder.tvLine.setVisibility(View.VISIBLE);
            mHeadViewHolder.llFlower.setVisibility(View.VISIBLE);

            // A new horizontal layout manager is set on each rebuild, so the flower senders scroll
            // sideways.
            LinearLayoutManager flowerManager = new LinearLayoutManager(mContext);
            flowerManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mHeadViewHolder.recyclerFlower.setLayoutManager(flowerManager);
            // Only the first six flower senders are shown in the header
            if (finds.getFlower_log().size() > 6) {
                flowerAdapter = new FindsFlowerAdapter(mContext, R.layout.item_comment_detail_flower, finds.getFlower_log().subList(0, 6));
                mHeadViewHolder.recyclerFlower.setAdapter(flowerAdapter);
            } else {
                flowerAdapter = new FindsFlowerAdapter(mContext, R.layout.item_comment_detail_flower, finds.getFlower_log());
                mHeadViewHolder.recyclerFlower.setAdapter(flowerAdapter);
            }
        }
    }

    /**
     * Needs mHeadViewHolder, which initView creates. Handlers read finds when clicked, not when
     * registered, and do nothing that needs it before it has loaded.
     */
    @Override
    public void initListener() {
        super.initListener();
        ivBack.setOnClickListener(view -> finish());


        // The avatar and the nickname row both open PersonalActivity with the poster's user_id.
        mHeadViewHolder.ivAvatar.setOnClickListener(view -> {
            if (finds == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("user_id", finds.getUser_id());
            startActivity(PersonalActivity.class, bundle);
        });
        mHeadViewHolder.llNickname.setOnClickListener(view -> {
            if (finds == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("user_id", finds.getUser_id());
            startActivity(PersonalActivity.class, bundle);
        });

        // 播放语音
        mHeadViewHolder.rlVoice.setOnClickListener(view -> {
            // 释放视频资源
            Jzvd.releaseAllVideos();
            // The voice row toggles: a live player is stopped, reset and released, and the icon
            // returns to the still image. With no player, playback starts and the icon switches to
            // the animated one. Any playing video is released first in both cases.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
                mHeadViewHolder.ivVoice.setImageResource(R.drawable.voice2);
            } else if (finds != null) {
                GlideUtil.showGif1(mContext, mHeadViewHolder.ivVoice);
                playOnlineSound(finds.getImage_url()[0]);
            }
        });

        mHeadViewHolder.ivMore.setOnClickListener(view -> {
            if (finds == null) {
                return;
            }
            // Opens the share and report menu with type 2 and the poster's id. Share types 1 and 2
            // call the WeChat share with the final argument true and false respectively, and type
            // 3 uses the other share call with mContext cast to an Activity. All three read their
            // link, title, text and image from the post's share set.
            ShareReportDialog.newInstance(2, finds.getUser_id())
                    .setOnShareClickListener(type -> {
                        switch (type) {
                            case 1:
                                ShareUtils.wechatShareWeb(mContext, com.renberix.fengchao.config.Constant.WECHAT_APPID,
                                        finds.getShare_set().getLink(), finds.getShare_set().getTitle(),
                                        finds.getShare_set().getContent(), finds.getShare_set().getImg(), true);
                                break;
                            case 2:
                                ShareUtils.wechatShareWeb(mContext, com.renberix.fengchao.config.Constant.WECHAT_APPID,
                                        finds.getShare_set().getLink(), finds.getShare_set().getTitle(),
                                        finds.getShare_set().getContent(), finds.getShare_set().getImg(), false);
                                break;
                            case 3:
                                ShareUtils.umengShareWeb((Activity) mContext, 0,
                                        finds.getShare_set().getLink(), finds.getShare_set().getTitle(),
                                        finds.getShare_set().getContent(), finds.getShare_set().getImg(), null);
                                break;
                        }
                    })
                    .setOnReportClickListener((type, userId) -> {
                        // Report type 2 opens the report dialog for this post. Any other type
                        // opens the delete prompt, and a finished delete shows a toast and closes
                        // the screen.
                        if (type == 2) {
                            ReportDialog.newInstance(find_id, 1, userId)
                                    .setShowBottom(true).setOutCancel(true)
                                    .show(getSupportFragmentManager(), "ReportDialog");
                        } else {
                            DelTipDialog.newInstance(find_id)
                                    .setOnDelFinishListener(() -> {
                                        showToast("已删除");
                                        finish();
                                    })
                                    .setMargin(60).setOutCancel(false)
                                    .show(getSupportFragmentManager(), "DelTipDialog");
                        }
                    }).setShowBottom(true).setOutCancel(true)
                    .show(getSupportFragmentManager(), "ShareReportDialog");
        });

        mHeadViewHolder.llFlowerNum.setOnClickListener(view -> {
            // On success, the post is fetched again so counts and the flower row refresh, and the
            // list page is told to refresh the item at curPos. On a first send, a result dialog is
            // built from the poster fields of the post that is loaded at that moment. On failure,
            // a chain of dialogs runs: a tip, then a flower package choice, then a payment type,
            // ending in PayResultActivity with the chosen flag.
            SendFlowerDialog.newInstance(find_id)
                    .setOnSendResultListener(new SendFlowerDialog.OnSendResultListener() {
                        @Override
                        public void onSuccess(SendFlowerResult result) {
                            mPresenter.findForId(find_id);
                            EventBusUtils.sendEvent(new Event("refresh_one", curPos));
                            if (result.isIs_first()) {
                                SendFlowerResultDialog.newInstance(
                                        finds.getUser_id(), finds.getAvatar(),
                                        finds.getUser_name(), result.getMsg())
                                        .setOnClickAddListener(new SendFlowerResultDialog.OnClickAddListener() {
                                            @Override
                                            public void onOpenVip(String avatar) {
                                                VipTipDialog.newInstance()
                                                        .setTip("成为蓝鲸会员\n即可获取微信号")
                                                        .setViewClickListener(() -> {
                                                            Bundle bundle = new Bundle();
                                                            bundle.putString("avatar", avatar);
                                                            startActivity(VipActivity.class, bundle);
                                                        }).setMargin(60).setOutCancel(false)
                                                        .show(getSupportFragmentManager(), "VipTipDialog");
                                            }

                                            @Override
                                            public void onShowWx(String wxNum) {
                                                WeChatDialog.newInstance(wxNum)
                                                        .setMargin(60).setOutCancel(true)
                                                        .show(getSupportFragmentManager());
                                            }
                                        }).setOutCancel(true)
                                        .show(getSupportFragmentManager(), "SendFlowerResultDialog");

                            }
                        }

                        @Override
                        public void onError() {
                            FlowerCoinTipDialog.newInstance().setViewClickListener(() -> {
                                BuyFlowerDialog.newInstance().setOnClickPayListener(detail -> {
                                    PayTypeDialog.newInstance("flower", detail.getFlower_bi(),
                                            detail.getPrice()).setOnClickPayListener(flag -> {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("flag", flag);
                                        startActivity(PayResultActivity.class, bundle);
                                    }).setShowBottom(true).setOutCancel(true)
                                            .show(getSupportFragmentManager(), "PayTypeDialog");
                                }).setShowBottom(true).setOutCancel(true)
                                        .show(getSupportFragmentManager(), "BuyFlowerDialog");
                            }).setMargin(60).setOutCancel(false).show(getSupportFragmentManager(), "FlowerCoinTipDialog");
                        }
                    })
                    .setShowBottom(true).setOutCancel(true).show(getSupportFragmentManager(), "SendFlowerDialog");
        });

        // Tapping the comment count switches the input back to a post-level comment by clearing
        // the reply target and the text, then opens the keyboard on the reply box.
        mHeadViewHolder.tvCommentNum.setOnClickListener(view -> {
            commentPos = -1;
            flag = 1;
            comment_id = 0;
            comment_user_id = 0;
            pid = 0;
            etReply.setHint("喜欢就撩一下TA...");
            etReply.setText("");
            showInput(etReply);
        });

        mHeadViewHolder.ivFlowerMore.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putInt("find_id", find_id);
            startActivity(FlowerRankActivity.class, bundle);
        });

        // Tapping a comment makes it the reply target: its id, author id and pid are kept for the
        // next send, and the hint names its author. The position is used directly as an index into
        // mData.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            commentPos = position;
            flag = 2;
            comment_id = mData.get(position).getId();
            comment_user_id = mData.get(position).getUser_id();
            pid = mData.get(position).getPid();

            etReply.setText("");
            etReply.setHint("回复：@" + mData.get(position).getUser_name());
            showInput(etReply);
        });

        // Only trimmed, non-empty text is sent, together with the current reply target ids. The
        // input is reset only in onCommentSuccess, so after a failed send the text and target stay
        // in place.
        tvSend.setOnClickListener(view -> {
            String content = etReply.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                showToast("评论内容不能为空~");
                return;
            }
            commentPresenter.comment(find_id, content, comment_id, comment_user_id, pid);

        });

    }

    @Override
    public void loadData() {
        super.loadData();
        // Records the view of this post; its success posts a refresh_one event. onRefresh then
        // loads the post and comment page 1.
        findAddPresenter.addFind(find_id);

        onRefresh();
    }

    @Override
    public void onRefresh() {
        // A refresh reloads the post header alongside the comments.
        mPresenter.findForId(find_id);
        page = 1;
        if (ListUtil.isEmpty(mData)) {
            mAdapter.isUseEmpty(true);
        } else {
            mAdapter.isUseEmpty(false);
        }
        // The rows are cleared before page 1 is requested, so the response replaces the old rows
        // instead of being appended to them.
        mData.clear();
        mAdapter.notifyDataSetChanged();

        mPresenter.findCommentList(find_id, page);
    }

    @Override
    public void onLoadMore() {
        // page already points one past the last page that returned rows, so it is sent as is.
        mPresenter.findCommentList(find_id, page);
    }

    @Override
    public void onFindForIdSuccess(HttpResult<Finds> result) {
        this.finds = result.getData();
        initHeaderView();
    }

    @Override
    public void onFindCommentSuccess(HttpResult<List<CommentLog>> result) {
        List<CommentLog> list = result.getData();
        // A non-empty page is appended and page advances; for example, after pages 1 and 2 arrive,
        // page is 3. An empty page only shows the no-more toast and leaves page unchanged.
        if (!ListUtil.isEmpty(list)) {
            mData.addAll(list);
            mAdapter.notifyDataSetChanged();
            page++;
        } else {
            showToast("没有更多数据了~");
        }
        // The refresh and load-more indicators are stopped whether or not the page had rows.
        onLoad();
    }

    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
        // Any presenter error also stops both indicators, so a failed load does not leave them
        // spinning.
        onLoad();
    }

    private void onLoad() {
        // With no rows, the empty view is turned on so that the empty tip shows under the header.
        if (ListUtil.isEmpty(mData)) {
            mAdapter.isUseEmpty(true);
            mAdapter.notifyDataSetChanged();
        }
        // Both indicators are cleared because this one method handles refresh and load-more
        // responses alike.
        if (swipeToLoad != null) {
            swipeToLoad.setLoadingMore(false);
            swipeToLoad.setRefreshing(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 释放视频资源
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When the video player consumes the back press, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 释放视频资源
        Jzvd.releaseAllVideos();

        // The voice player is released here, and the two presenters created in initData besides
        // mPresenter are detached.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (findAddPresenter != null) {
            findAddPresenter.detachView();
        }
        if (commentPresenter != null) {
            commentPresenter.detachView();
        }
    }

    @Override
    public void onFindAddSuccess(HttpResult result) {
        // Only notifies the list page about the item at curPos; nothing on this screen changes.
        EventBusUtils.sendEvent(new Event("refresh_one", curPos));
    }

    @Override
    public void onCommentSuccess(HttpResult<CommentResult> result) {
        showToast("回复成功");
        EventBusUtils.sendEvent(new Event("refresh_one", curPos));
        // After a send, the reply target goes back to a post-level comment and the keyboard is
        // hidden. Comments then reload from page 1 as in onRefresh, but the post header is not
        // requested again.
        flag = 1;
        comment_id = 0;
        comment_user_id = 0;
        pid = 0;
        etReply.setHint("喜欢就撩一下TA...");
        etReply.setText("");
        hideInput();

        page = 1;
        if (ListUtil.isEmpty(mData)) {
            mAdapter.isUseEmpty(true);
        } else {
            mAdapter.isUseEmpty(false);
        }
        mData.clear();
        mAdapter.notifyDataSetChanged();

        mPresenter.findCommentList(find_id, page);
    }

    /**
     * 播放网络语音
     */
    private void playOnlineSound(String url) {
        try {
            // Preparation is asynchronous: the prepared listener starts playback, and completion
            // releases the player and restores the still icon. The mediaPlayer field is cleared on
            // completion, on error and when the data source fails, so the next voice-row click
            // starts a new clip.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(url);
            //准备播放
            mediaPlayer.prepareAsync();

            //设置音乐资源加载监听
            mediaPlayer.setOnPreparedListener(mediaPlayer -> mediaPlayer.start());

            mediaPlayer.setOnCompletionListener(player -> {
                if (player != null) {
                    player.release();
                    mediaPlayer = null;
                    mHeadViewHolder.ivVoice.setImageResource(R.drawable.voice2);
                }
                Log.d("RecommendFragment", "onCompletion: play sound.");
            });
            mediaPlayer.setOnErrorListener((player, what, extra) -> {
                Log.d("RecommendFragment", "Play online sound onError: " + what + ", " + extra);
                mediaPlayer = null;
                mHeadViewHolder.ivVoice.setImageResource(R.drawable.voice2);
                return false;
            });
        } catch (IOException e) {
            Log.e("RecommendFragment", "url: ", e);
            mediaPlayer.release();
            mediaPlayer = null;
            mHeadViewHolder.ivVoice.setImageResource(R.drawable.voice2);
        }
    }

    /**
     * Holds the header row's views. The constructor binds every field from the inflated header
     * view through ButterKnife, and initHeaderView and the header handlers reach the views through
     * mHeadViewHolder.
     */
    class HeadViewHolder {
        @BindView(R.id.iv_avatar) CircleImageView ivAvatar;
        @BindView(R.id.iv_crown) ImageView ivCrown;
        @BindView(R.id.tv_nickname) TextView tvNickname;
        @BindView(R.id.ll_authentication) AuthenticationView llAuthentication;
        @BindView(R.id.tv_release_time) TextView tvReleaseTime;
        @BindView(R.id.ll_nickname) LinearLayout llNickname;
        @BindView(R.id.tv_content) TextView tvContent;
        @BindView(R.id.siv_content) ShapedImageView sivContent;
        @BindView(R.id.gv_content) NoScrollGridView gvContent;
        @BindView(R.id.iv_voice) ImageView ivVoice;
        @BindView(R.id.tv_voice_time) TextView tvVoiceTime;
        @BindView(R.id.rl_voice) RelativeLayout rlVoice;
        @BindView(R.id.rl_video) RelativeLayout rlVideo;
        @BindView(R.id.siv_video) ShapedImageView sivVideo;
        @BindView(R.id.rl_content) RelativeLayout rlContent;
        @BindView(R.id.ll_location) LinearLayout llLocation;
        @BindView(R.id.tv_city) TextView tvCity;
        @BindView(R.id.tv_area) TextView tvArea;
        @BindView(R.id.tv_work) TextView tvWork;
        @BindView(R.id.ll_content) LinearLayout llContent;
        @BindView(R.id.ll_flower_num) LinearLayout llFlowerNum;
        @BindView(R.id.iv_flower_num) ImageView ivFlowerNum;
        @BindView(R.id.tv_flower_num) TextView tvFlowerNum;
        @BindView(R.id.tv_comment_num) TextView tvCommentNum;
        @BindView(R.id.tv_browse_num) TextView tvBrowseNum;
        @BindView(R.id.iv_more) ImageView ivMore;
        @BindView(R.id.rl_nums) RelativeLayout rlNums;
        @BindView(R.id.recycler_flower) RecyclerView recyclerFlower;
        @BindView(R.id.iv_flower_more) ImageView ivFlowerMore;
        @BindView(R.id.tv_line) TextView tvLine;
        @BindView(R.id.ll_flower) LinearLayout llFlower;

        HeadViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
