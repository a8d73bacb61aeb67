/*
 * Shows another user's profile: a header with their details and counters above a paged,
 * pull-to-refresh list of their posts, with follow, WeChat, report and share actions. A refresh
 * resets the page to 1, clears the list and loads the profile only; the first page of posts is
 * requested when the profile arrives, and each non-empty page appends and advances the page
 * counter. Five presenters report back through the contract callbacks here, and onLoad runs after
 * a page of posts and after any reported error. Single posts are refetched and swapped in at
 * updatePos, and one voice clip at a time plays through a shared MediaPlayer.
 */
package com.renberix.fengchao.ui.main.find;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.renberix.fengchao.MyApp;
import com.renberix.fengchao.R;
import com.renberix.fengchao.base.BaseActivity;
import com.renberix.fengchao.dialog.ReportDialog;
import com.renberix.fengchao.dialog.ShareReportDialog;
import com.renberix.fengchao.model.Event;
import com.renberix.fengchao.model.Finds;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.SendFlowerResult;
import com.renberix.fengchao.model.UserInfo;
import com.renberix.fengchao.model.UserSpace;
import com.renberix.fengchao.model.UserSpaceInfo;
import com.renberix.fengchao.ui.main.ImageDetailActivity;
import com.renberix.fengchao.ui.main.contract.FindByIdContract;
import com.renberix.fengchao.ui.main.contract.FocusContract;
import com.renberix.fengchao.ui.main.contract.OtherUserSpaceContract;
import com.renberix.fengchao.ui.main.contract.QueryWechatNumContract;
import com.renberix.fengchao.ui.main.contract.userInfo.SpaceFindsContract;
import com.renberix.fengchao.ui.main.dialog.BuyFlowerDialog;
import com.renberix.fengchao.ui.main.dialog.CommentDialog;
import com.renberix.fengchao.ui.main.dialog.DelTipDialog;
import com.renberix.fengchao.ui.main.dialog.FlowerCoinTipDialog;
import com.renberix.fengchao.ui.main.dialog.NavigationDialog;
import com.renberix.fengchao.ui.main.dialog.PayTypeDialog;
import com.renberix.fengchao.ui.main.dialog.SendFlowerDialog;
import com.renberix.fengchao.ui.main.dialog.SendFlowerResultDialog;
import com.renberix.fengchao.ui.main.dialog.VipTipDialog;
import com.renberix.fengchao.ui.main.dialog.WeChatDialog;
import com.renberix.fengchao.ui.main.dialog.WechatTipDialog;
import com.renberix.fengchao.ui.main.find.adapter.PersonalAdapter;
import com.renberix.fengchao.ui.main.me.PayResultActivity;
import com.renberix.fengchao.ui.main.me.fans.FollowDialog;
import com.renberix.fengchao.ui.main.me.vip.VipActivity;
import com.renberix.fengchao.ui.main.presenter.FindByIdPresenter;
import com.renberix.fengchao.ui.main.presenter.FocusPresenter;
import com.renberix.fengchao.ui.main.presenter.OtherUserSpacePresenter;
import com.renberix.fengchao.ui.main.presenter.QueryWechatNumPresenter;
import com.renberix.fengchao.ui.main.presenter.userInfo.SpaceFindsPresenter;
import com.renberix.fengchao.utils.GlideUtil;
import com.renberix.fengchao.utils.ListUtil;
import com.renberix.fengchao.utils.ShareUtils;
import com.renberix.fengchao.utils.status.StatusBarUtil;
import com.renberix.fengchao.view.MaskTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 个人中心
 */
public class PersonalActivity extends BaseActivity<OtherUserSpacePresenter> implements OtherUserSpaceContract.IView,
        SpaceFindsContract.IView, FocusContract.IView, FindByIdContract.IView, QueryWechatNumContract.IView,
        OnRefreshListener, OnLoadMoreListener {

    /**
     * Title bar drawn over the list. It starts fully transparent and fades in as the list scrolls
     * down.
     */
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_warning)
    ImageView ivWarning;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_to_load)
    SwipeToLoadLayout swipeToLoad;
    /**
     * Follow button. Its background, icon and text are set in onOtherSpaceSuccess, onFocusSuccess
     * and onCancelFocusSuccess, which keep the same two looks.
     */
    @BindView(R.id.ll_follow)
    LinearLayout ll_follow;
    @BindView(R.id.iv_follow)
    ImageView iv_follow;
    @BindView(R.id.tv_follow)
    TextView tv_follow;
    /**
     * WeChat entry. It is shown only for profiles whose sex is not 1.
     */
    @BindView(R.id.ll_wechat)
    LinearLayout llWeChat;

    /**
     * Views of the list header. The header is inflated on its own and added to the adapter, so its
     * views are not in the activity layout and the activity's own bound fields cannot reach them.
     */
    class HeadViewHolder {
        @BindView(R.id.iv_back)
        ImageView ivBack;
        @BindView(R.id.tv_status_bar)
        TextView tvStatusBar;
        @BindView(R.id.iv_warning)
        ImageView ivWarning;
        @BindView(R.id.iv_share)
        ImageView ivShare;
        @BindView(R.id.view_info)
        MaskTextView viewInfo;
        @BindView(R.id.iv_crown)
        ImageView ivCrown;
        @BindView(R.id.civ_avatar)
        CircleImageView civAvatar;
        @BindView(R.id.iv_gender)
        ImageView ivGender;
        @BindView(R.id.tv_nickname)
        TextView tvNickname;
        @BindView(R.id.iv_authentication_crown)
        ImageView ivAuthenticationCrown;
        @BindView(R.id.ll_nickname)
        LinearLayout llNickname;
        @BindView(R.id.iv_authentication)
        ImageView ivAuthentication;
        @BindView(R.id.tv_work_unit)
        TextView tvWorkUnit;
        @BindView(R.id.ll_identification)
        LinearLayout llIdentification;
        @BindView(R.id.tv_city)
        TextView tvCity;
        @BindView(R.id.tv_age)
        TextView tvAge;
        @BindView(R.id.ll_basic_info)
        LinearLayout llBasicInfo;
        @BindView(R.id.tv_ones_sign)
        TextView tvOnesSign;
        @BindView(R.id.tv_fans)
        TextView tvFans;
        @BindView(R.id.ll_fans)
        LinearLayout llFans;
        @BindView(R.id.tv_follow)
        TextView tvFollow;
        @BindView(R.id.ll_my_follow)
        LinearLayout llMyFollow;
        @BindView(R.id.tv_flower_num)
        TextView tvFlowerNum;

        /**
         * Binds the fields from the given header view, not from the activity.
         */
        HeadViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Running sum of every scroll dy, used as the scroll offset for the title fade. A refresh does
     * not reset it.
     */
    private int mDistanceY = 0;
    private HeadViewHolder mHeadViewHolder;
    private PersonalAdapter mAdapter;
    private LinearLayoutManager layoutManager;
    private List<Finds> mData = new ArrayList<>();
    /**
     * User whose profile is shown. It is read from the launching intent's extras, so the launcher
     * must pass user_id.
     */
    private int user_id;
    /**
     * Next page of posts to request. It is 1 after a refresh and rises by one after each non-empty
     * page.
     */
    private int page = 1;
    /**
     * Null until the first profile load succeeds; the follow button ignores taps until then.
     */
    private UserSpace userSpace;
    /**
     * Profile details taken from userSpace, also used by the avatar viewer and the WeChat tip.
     */
    private UserSpaceInfo info;
    /**
     * WeChat number kept from the profile. The WeChat dialog shows it after a successful query.
     */
    private String wechat_num;
    private SpaceFindsPresenter spaceFindsPresenter;
    private FocusPresenter focusPresenter;
    private FindByIdPresenter findByIdPresenter;
    private QueryWechatNumPresenter queryWechatNumPresenter;

    /**
     * Reads the user id and creates the presenters. Each presenter is built with this activity as
     * its view, so its results come back through the contract callbacks below.
     */
    @Override
    public void initData() {
        super.initData();
        this.user_id = getIntent().getExtras().getInt("user_id");

        mPresenter = new OtherUserSpacePresenter(this);
        spaceFindsPresenter = new SpaceFindsPresenter(this);
        focusPresenter = new FocusPresenter(this);
        queryWechatNumPresenter = new QueryWechatNumPresenter(this);
        findByIdPresenter = new FindByIdPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        // The root does not fit system windows, so content draws under the status bar. The header
        // spacer sized at the end of this method keeps the header content below it.
        StatusBarUtil.setRootViewFitsSystemWindows(PersonalActivity.this, false);
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is given mData itself, so every later change to mData must be followed by a
        // notify call.
        mAdapter = new PersonalAdapter(mContext, R.layout.item_user_space, mData);
        View header = LayoutInflater.from(mContext).inflate(R.layout.view_personal_header, recyclerView, false);
        mHeadViewHolder = new HeadViewHolder(header);

        // One asset font is shared by the three counters. createFromAsset throws if the file is
        // absent from assets.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/DINCONDENSEDC-2.TTF");
        mHeadViewHolder.tvFans.setTypeface(typeface);
        mHeadViewHolder.tvFollow.setTypeface(typeface);
        mHeadViewHolder.tvFlowerNum.setTypeface(typeface);
        mAdapter.addHeaderView(header);
        // With setHeaderAndEmpty(true), the header stays visible above the empty hint when the
        // user has no posts.
        View empty = getLayoutInflater().inflate(R.layout.view_empty, null);
        empty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView textView = empty.findViewById(R.id.tv_tip);
        textView.setText("暂无发布内容~");
        mAdapter.setEmptyView(empty);
        mAdapter.setHeaderAndEmpty(true);
        recyclerView.setAdapter(mAdapter);

        // Sizes the header spacer to the system status bar height, looked up as the android dimen
        // status_bar_height. The height stays 0 below KitKat or when the dimen is not found.
        ViewGroup.LayoutParams layoutParams = mHeadViewHolder.tvStatusBar.getLayoutParams();
        layoutParams.height = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && resourceId > 0)
            layoutParams.height = getResources().getDimensionPixelSize(resourceId);
        mHeadViewHolder.tvStatusBar.setLayoutParams(layoutParams);
    }

    @Override
    public void initListener() {
        super.initListener();
        ivTitleBack.setOnClickListener(view -> finish());
        mHeadViewHolder.ivBack.setOnClickListener(view -> finish());
        // The title bar and the header each have their own report and share icons, wired to the
        // same actions.
        ivWarning.setOnClickListener(view -> ReportDialog.newInstance(0, 2, user_id)
                .setShowBottom(true)
                .setOutCancel(true)
                .show(getSupportFragmentManager(), "ReportDialog"));
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareReportDialog.newInstance(1, 0)
                        .setOnShareClickListener(i -> showToast("分享暂无"))
                        .setShowBottom(true)
                        .setOutCancel(true)
                        .show(getSupportFragmentManager())
                        .setStyle(DialogFragment.STYLE_NORMAL, R.style.basedialog_anim_style);
            }
        });
        // Opens the avatar full screen as a one-image gallery at index 0. This happens only once
        // the profile has loaded and has an avatar.
        mHeadViewHolder.civAvatar.setOnClickListener(view -> {
            if (info != null && info.getAvatar() != null) {
                ArrayList<String> list = new ArrayList<>();
                list.add(info.getAvatar());
                ImageDetailActivity.showActivity(mContext, list, 0);
            }
        });
        mHeadViewHolder.ivWarning.setOnClickListener(view -> ReportDialog.newInstance(0, 2, user_id)
                .setShowBottom(true)
                .setOutCancel(true)
                .show(getSupportFragmentManager(), "ReportDialog"));
        mHeadViewHolder.ivShare.setOnClickListener(view ->
                ShareReportDialog.newInstance(1, 0)
                        .setOnShareClickListener(i -> showToast("分享暂无"))
                        .setShowBottom(true)
                        .setOutCancel(true)
                        .show(getSupportFragmentManager())
                        .setStyle(DialogFragment.STYLE_NORMAL, R.style.basedialog_anim_style));
        llWeChat.setOnClickListener(view -> {
            // The check uses the signed-in user from MyApp, not the profile. A non-VIP viewer with
            // sex 1 gets the VIP prompt, which opens VipActivity with the viewer's own avatar;
            // every other viewer queries the number from the server.
            UserInfo userInfo = MyApp.getInstance().getUserInfo();
            if (userInfo.getIs_vip() == 0 && userInfo.getSex() == 1){
                VipTipDialog
                        .newInstance()
                        .setTip("成为风巢娱乐会员\n即可获取微信号")
                        .setViewClickListener(() -> {
                            Bundle bundle = new Bundle();
                            bundle.putString("avatar", userInfo.getAvatar());
                            startActivity(VipActivity.class, bundle);
                        })
                        .setMargin(60)
                        .setOutCancel(false)
                        .show(getSupportFragmentManager(), "VipTipDialog");
            }else {
                queryWechatNumPresenter.queryWechat(user_id);
            }
        });
        ll_follow.setOnClickListener(view -> {
            // Focus 0 follows straight away; unfollowing asks for confirmation first. The flag is
            // kept current by onFocusSuccess and onCancelFocusSuccess. Nothing happens until the
            // profile has loaded.
            if (userSpace == null) {
                return;
            }
            if (userSpace.getUser_info().getFocus() == 0) {
                focusPresenter.focus(userSpace.getUser_info().getUser_id());
            } else {
                FollowDialog.newInstance(2)
                        .setTitle("确定不再关注TA了吗")
                        .setViewClickListener(i -> focusPresenter.cancelFocus(userSpace.getUser_info().getUser_id()))
                        .setOutCancel(true)
                        .setMargin(60)
                        .show(getSupportFragmentManager(), "FollowDialog");
            }
        });
        swipeToLoad.setOnRefreshListener(this);
        swipeToLoad.setOnLoadMoreListener(this);
        // Starts hidden, so only the header's own back, report and share icons show at the top of
        // the list.
        llTitle.setAlpha(0);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // When a scroll stops at the bottom, the load-more state is switched on. The next
                // page is then requested without a pull gesture.
                super.onScrollStateChanged(recyclerView, newState);
                // 判断是否到底部，如果不能再往下滚动，就表示到底部了
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    // 在这里处理触底后的事件
                    swipeToLoad.setLoadingMore(true);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Alpha grows linearly from 0 at the top to 1 once the scrolled distance reaches
                // the title bar's bottom edge. Example: with a bottom of 200 px and 50 px
                // scrolled, alpha is 50/200 = 0.25; at 250 px it is capped at 1.
                mDistanceY += dy;
                int toolbarHeight = llTitle.getBottom();
                if (mDistanceY <= 0) {
                    llTitle.setAlpha(0);
                } else if (mDistanceY <= toolbarHeight) {
                    float scale = (float) mDistanceY / toolbarHeight;
                    llTitle.setAlpha(scale);
                } else {
                    llTitle.setAlpha(1f);
                }
            }
        });
        // Position indexes mData directly. The find's id and its list position go to the detail
        // screen.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putInt("find_id", mData.get(position).getId());
            bundle.putInt("pos", position);
            startActivity(FindsDetailActivity.class, bundle);
        });
        mAdapter.setOnClickNewsListener(new PersonalAdapter.OnClickNewsListener() {
            @Override
            public void onUserListener(Finds finds) {
                Bundle bundle = new Bundle();
                bundle.putInt("user_id", finds.getUser_id());
                startActivity(PersonalActivity.class, bundle);
            }

            @Override
            public void onMoreListener(Finds finds) {
                // The dialog is opened with mode 2 and the author's id, which come back as userId
                // to the report listener below.
                ShareReportDialog.newInstance(2, finds.getUser_id())
                        .setOnShareClickListener(type -> {
                            // Types 1 and 2 both share the post's link through the WeChat helper
                            // and differ only in the last flag. Type 3 shares through the umeng
                            // helper, and any other type does nothing.
                            switch (type) {
                                case 1:
                                    ShareUtils.wechatShareWeb(mContext, com.renberix.fengchao.config.Constant.WECHAT_APPID, finds.getShare_set().getLink(),
                                            finds.getShare_set().getTitle(), finds.getShare_set().getContent(),
                                            finds.getShare_set().getImg(), true);
                                    break;
                                case 2:
                                    ShareUtils.wechatShareWeb(mContext, com.renberix.fengchao.config.Constant.WECHAT_APPID, finds.getShare_set().getLink(),
                                            finds.getShare_set().getTitle(), finds.getShare_set().getContent(),
                                            finds.getShare_set().getImg(), false);
                                    break;
                                case 3:
                                    ShareUtils.umengShareWeb((Activity) mContext, 0, finds.getShare_set().getLink(),
                                            finds.getShare_set().getTitle(), finds.getShare_set().getContent(),
                                            finds.getShare_set().getImg(), null);
                                    break;
                            }
                        })
                        .setOnReportClickListener((type, userId) -> {
                            // Report type 2 opens the report form for this post. Any other type
                            // opens the delete prompt, and a finished delete reloads the whole
                            // list through onRefresh.
                            if (type == 2) {
                                ReportDialog.newInstance(finds.getId(), 1, userId)
                                        .setShowBottom(true)
                                        .setOutCancel(true)
                                        .show(getSupportFragmentManager(), "ReportDialog");
                            } else {
                                DelTipDialog.newInstance(finds.getId())
                                        .setOnDelFinishListener(() -> onRefresh())
                                        .setMargin(60)
                                        .setOutCancel(false)
                                        .show(getSupportFragmentManager(), "DelTipDialog");
                            }
                        })
                        .setShowBottom(true)
                        .setOutCancel(true)
                        .show(getSupportFragmentManager(), "ShareReportDialog");
            }

            @Override
            public void onLocationListener(Finds finds) {
                // Runs from the app's stored location to the post's address. The address
                // coordinates are strings parsed with Double.valueOf, so they must be numeric.
                NavigationDialog.newInstance(
                        MyApp.getInstance().getLocationInfo().getLatitude(),
                        MyApp.getInstance().getLocationInfo().getLongitude(),
                        Double.valueOf(finds.getAddress_latitude()), Double.valueOf(finds.getAddress_longitude()))
                        .setShowBottom(true)
                        .setOutCancel(true)
                        .show(getSupportFragmentManager(), "NavigationDialog");
            }

            @Override
            public void onFlowerListener(int pos, Finds finds) {
                SendFlowerDialog.newInstance(finds.getId())
                        .setOnSendResultListener(new SendFlowerDialog.OnSendResultListener() {
                            @Override
                            public void onSuccess(SendFlowerResult result) {
                                // Remembers the row before refetching, so onFindForIdSuccess can
                                // put the updated post back at the same position.
                                updatePos = pos;
                                findByIdPresenter.findForId(finds.getId());
                                // Only the first flower sent shows the result dialog, which leads
                                // either to the VIP page or to a dialog with the author's WeChat
                                // number.
                                if (result.isIs_first()) {
                                    SendFlowerResultDialog.newInstance(finds.getUser_id(), finds.getAvatar(), finds.getUser_name(), result.getMsg())
                                            .setOnClickAddListener(new SendFlowerResultDialog.OnClickAddListener() {
                                                @Override
                                                public void onOpenVip(String avatar) {
                                                    VipTipDialog
                                                            .newInstance()
                                                            .setTip("成为风巢娱乐会员\n即可获取微信号")
                                                            .setViewClickListener(() -> {
                                                                Bundle bundle = new Bundle();
                                                                bundle.putString("avatar", avatar);
                                                                startActivity(VipActivity.class, bundle);
                                                            })
                                                            .setMargin(60)
                                                            .setOutCancel(false)
                                                            .show(getSupportFragmentManager(), "VipTipDialog");
                                                }

                                                @Override
                                                public void onShowWx(String wechatNum) {
                                                    WeChatDialog.newInstance(wechatNum)
                                                            .setMargin(60)
                                                            .setOutCancel(true)
                                                            .show(getSupportFragmentManager());
                                                }
                                            })
                                            .setOutCancel(true)
                                            .show(getSupportFragmentManager(), "SendFlowerResultDialog");
                                }
                            }

                            @Override
                            public void onError() {
                                // On failure the chain runs from the coin tip, to buying a flower
                                // package, to choosing a pay type, to the pay result screen, which
                                // receives the flag the pay dialog returns.
                                FlowerCoinTipDialog
                                        .newInstance()
                                        .setViewClickListener(() ->
                                                BuyFlowerDialog.newInstance()
                                                        .setOnClickPayListener(buy -> PayTypeDialog
                                                                .newInstance("flower", buy.getFlower_bi(), buy.getPrice())
                                                                .setOnClickPayListener(flag -> {
                                                                    Bundle bundle = new Bundle();
                                                                    bundle.putInt("flag", flag);
                                                                    startActivity(PayResultActivity.class, bundle);
                                                                })
                                                                .setShowBottom(true)
                                                                .setOutCancel(true)
                                                                .show(getSupportFragmentManager(), "PayTypeDialog"))
                                                        .setShowBottom(true)
                                                        .setOutCancel(true)
                                                        .show(getSupportFragmentManager(), "BuyFlowerDialog"))
                                        .setMargin(60)
                                        .setOutCancel(false)
                                        .show(getSupportFragmentManager(), "FlowerCoinTipDialog");
                            }
                        })
                        .setShowBottom(true)
                        .setOutCancel(true)
                        .show(getSupportFragmentManager(), "SendFlowerDialog");
            }

            @Override
            public void onCommentListener(int position, Finds finds) {
                // Mode 1 with comment position -1 posts a top-level comment; mode 2 below replies
                // to the previewed comment at commentPos.
                CommentDialog.newInstance(1, -1, finds)
                        .setOnSendCommentListener(result -> {
                            updatePos = position;
                            findByIdPresenter.findForId(finds.getId());
                        })
                        .setDimAmout(0.0f)
                        .setShowBottom(true)
                        .setOutCancel(true)
                        .show(getSupportFragmentManager());
            }

            @Override
            public void onReplyCommentListener(int position, Finds finds, int commentPos) {
                CommentDialog.newInstance(2, commentPos, finds)
                        .setOnSendCommentListener(result -> {
                            updatePos = position;
                            findByIdPresenter.findForId(finds.getId());
                        })
                        .setDimAmout(0.0f)
                        .setShowBottom(true)
                        .setOutCancel(true)
                        .show(getSupportFragmentManager());
            }

            @Override
            public void onVoiceListener(int position, ImageView imageView) {
                // Stops any video and any playing clip before another starts. curPos is left
                // unchanged here, so tapping the item that was playing makes playOnlineSound see
                // the same position and stay stopped instead of restarting.
                Jzvd.releaseAllVideos();
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                if (curAnimalImageview != null) {
                    curAnimalImageview.setImageResource(R.drawable.voice2);
                    curAnimalImageview = null;
                }
                // The voice URL is the first entry of the post's image_url array.
                String url = mData.get(position).getImage_url()[0];
                playOnlineSound(position, imageView, url);
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        // Shows the loading dialog that onLoad dismisses once the first posts load ends.
        showLoadingDialog();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        // The empty-view setting is chosen from the list before it is cleared. A list that already
        // had posts hides the empty view during the reload, so it does not flash before new data;
        // onLoad turns it back on if the reload comes back empty.
        if (ListUtil.isEmpty(mData)) {
            mAdapter.isUseEmpty(true);
        } else {
            mAdapter.isUseEmpty(false);
        }
        mData.clear();
        mAdapter.notifyDataSetChanged();
        // Only the profile is requested here; the first page of posts follows from
        // onOtherSpaceSuccess.
        mPresenter.otherSpace(user_id, page);
    }

    @Override
    public void onLoadMore() {
        // Requests the current page, which already points one past the last page loaded.
        spaceFindsPresenter.spaceFinds(user_id, page);
    }

    @Override
    public void onOtherSpaceSuccess(HttpResult<UserSpace> result) {
        // The data must not be null, because the title, header, WeChat entry and follow button are
        // all filled from it.
        userSpace = result.getData();
        info = userSpace.getUser_info();
        tvTitle.setText(info.getName());
        // Sex 1 uses the man avatar loader and hides the WeChat entry; any other value uses the
        // women loader and shows it. The gender icon below follows the same split.
        if (info.getSex() == 1) {
            GlideUtil.showAvatarMan(mContext, info.getAvatar(), mHeadViewHolder.civAvatar);
            llWeChat.setVisibility(View.GONE);
        } else {
            GlideUtil.showAvatarWomen(mContext, info.getAvatar(), mHeadViewHolder.civAvatar);
            llWeChat.setVisibility(View.VISIBLE);
        }
        mHeadViewHolder.ivGender.setImageResource(info.getSex() == 1 ? R.mipmap.ic_gender_man :
                R.mipmap.ic_gender_women);
        mHeadViewHolder.tvNickname.setText(info.getName());
        if (info.getIs_vip() == 1) {
            mHeadViewHolder.ivAuthenticationCrown.setVisibility(View.VISIBLE);
        } else {
            mHeadViewHolder.ivAuthenticationCrown.setVisibility(View.GONE);
        }
        // The work unit text is set only for authenticated users; for others the row is hidden.
        if (info.getAuthentication() == 1) {
            mHeadViewHolder.llIdentification.setVisibility(View.VISIBLE);
            mHeadViewHolder.tvWorkUnit.setText(info.getWork_unit());
        } else {
            mHeadViewHolder.llIdentification.setVisibility(View.GONE);
        }
        mHeadViewHolder.tvCity.setText(info.getCity_name());
        // An age of 0 hides the age label instead of showing a zero.
        if (info.getAge() == 0) {
            mHeadViewHolder.tvAge.setVisibility(View.GONE);
        } else {
            mHeadViewHolder.tvAge.setVisibility(View.VISIBLE);
            mHeadViewHolder.tvAge.setText(info.getAge() + "岁");
        }
        // TextUtils.isEmpty also treats null as empty, so a missing signature shows the sign_hint
        // string.
        if (TextUtils.isEmpty(info.getOnes_sign())) {
            mHeadViewHolder.tvOnesSign.setText(R.string.sign_hint);
        } else {
            mHeadViewHolder.tvOnesSign.setText(info.getOnes_sign());
        }
        mHeadViewHolder.tvFans.setText(String.valueOf(info.getCount_fans()));
        mHeadViewHolder.tvFollow.setText(String.valueOf(info.getCount_follow()));
        mHeadViewHolder.tvFlowerNum.setText(String.valueOf(info.getFlower_bi()));
        wechat_num = info.getWechat_num();

        // Focus 1 shows the grey followed look, and any other value shows the follow button look.
        // These match the looks set by the two focus callbacks.
        if (info.getFocus() == 1) {
            ll_follow.setBackgroundResource(R.drawable.btn_follow1);
            iv_follow.setVisibility(View.GONE);
            tv_follow.setText("已关注");
            tv_follow.setTextColor(Color.parseColor("#b5b7c3"));
        } else {
            ll_follow.setBackgroundResource(R.drawable.btn_login);
            iv_follow.setVisibility(View.VISIBLE);
            tv_follow.setText("关注");
            tv_follow.setTextColor(getResources().getColor(R.color.colorWhite));
        }
        // Chains the first page of posts; after a refresh, page is still 1 here.
        spaceFindsPresenter.spaceFinds(user_id, page);
    }

    @Override
    public void onSpaceFindsSuccess(HttpResult<List<Finds>> result) {
        List<Finds> list = result.getData();
        // An empty page shows a toast and leaves page unchanged, so the next load more asks for
        // the same page. Example: after pages 1 and 2 load, page is 3; if page 3 comes back empty,
        // the next load asks for 3 again.
        if (!ListUtil.isEmpty(list)) {
            mData.addAll(list);
            mAdapter.notifyDataSetChanged();
            page++;
        } else {
            showToast("没有更多数据了~");
        }
        onLoad();
    }

    @Override
    public void onFocusSuccess(HttpResult<String> result) {
        // Updates the cached flag too, so the next tap on the follow button takes the unfollow
        // path.
        userSpace.getUser_info().setFocus(1);
        ll_follow.setBackgroundResource(R.drawable.btn_follow1);
        iv_follow.setVisibility(View.GONE);
        tv_follow.setText("已关注");
        tv_follow.setTextColor(Color.parseColor("#b5b7c3"));
    }

    @Override
    public void onCancelFocusSuccess(HttpResult<String> result) {
        // Resets the cached flag, so the next tap follows again without confirmation.
        userSpace.getUser_info().setFocus(0);
        ll_follow.setBackgroundResource(R.drawable.btn_login);
        iv_follow.setVisibility(View.VISIBLE);
        tv_follow.setText("关注");
        tv_follow.setTextColor(Color.parseColor("#FFFFFF"));
    }

    @Override
    public void showError(String msg) {
        // Also ends any refresh, load more and loading dialog, so an error does not leave an
        // indicator running.
        super.showError(msg);
        onLoad();
    }

    /**
     * Turns the empty view on when no posts are held, stops both swipe indicators and dismisses
     * the loading dialog.
     */
    private void onLoad() {
        if (ListUtil.isEmpty(mData)) {
            mAdapter.isUseEmpty(true);
            mAdapter.notifyDataSetChanged();
        }
        if (swipeToLoad != null) {
            swipeToLoad.setLoadingMore(false);
            swipeToLoad.setRefreshing(false);
        }
        dismissLoadingDialog();
    }

    /**
     * Row whose post is being refetched, or -1 until the first refetch is requested.
     */
    private int updatePos = -1;
    @Override
    public void onEvent(Event event) {
        super.onEvent(event);
        String action = event.getAction();
        switch (action) {
            case "refresh_one":
                // The event's data is the row position. It must be a valid index into mData,
                // because the id is read from that row.
                updatePos = (int) event.getData();
                findByIdPresenter.findForId(mData.get(updatePos).getId());
                break;
        }
    }

    /**
     * Position whose clip is playing, or -1 when none is; playOnlineSound compares against it to
     * toggle.
     */
    private int curPos = -1;
    /**
     * Voice icon currently showing the playing animation. It is reset to the voice2 drawable when
     * playback ends.
     */
    private ImageView curAnimalImageview;
    /**
     * The single player in use, null when nothing plays.
     */
    private MediaPlayer mediaPlayer;

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the foreground stops videos and any clip and resets the voice icon.
        Jzvd.releaseAllVideos();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Nothing plays now, so the next tap on that item plays it again.
        curPos = -1;
        if (curAnimalImageview != null) {
            curAnimalImageview.setImageResource(R.drawable.voice2);
            curAnimalImageview = null;
        }
    }

    @Override
    public void onBackPressed() {
        // The video player gets the back press first; the page closes only when the player did not
        // use it.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the four presenters created in initData besides mPresenter. Each one is checked
        // for null first.
        Jzvd.releaseAllVideos();
        if (focusPresenter != null) {
            focusPresenter.detachView();
        }
        if (spaceFindsPresenter != null) {
            spaceFindsPresenter.detachView();
        }
        if (queryWechatNumPresenter != null) {
            queryWechatNumPresenter.detachView();
        }
        if (findByIdPresenter != null) {
            findByIdPresenter.detachView();
        }
    }

    @Override
    public void onQuerySuccess(HttpResult<HashMap<String, Object>> result) {
        // The result only decides which dialog appears. With no wechat_num in the returned map, a
        // tip leads to VipActivity with the profile's avatar; otherwise the number shown is the
        // one kept from the profile.
        if (result.getData().get("wechat_num") == null){ //未填写的话
            WechatTipDialog.newInstance()
                    .setViewClickListener(()->{
                        Bundle bundle = new Bundle();
                        bundle.putString("avatar", info.getAvatar());
                        startActivity(VipActivity.class, bundle);
                    })
                    .setMargin(60)
                    .setOutCancel(false)
                    .show(getSupportFragmentManager());
        }else { //已经填写了
            WeChatDialog.newInstance(wechat_num)
                    .setMargin(60)
                    .setOutCancel(true)
                    .show(getSupportFragmentManager());
        }
    }

    @Override
    public void onQueryFail(String msg) {
        showToast(msg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal;
    }

    /**
     * Replaces the single refreshed find in place, if updatePos still holds that find; a list
     * reloaded meanwhile already shows it fresh.
     */
    @Override
    public void onFindForIdSuccess(HttpResult<Finds> result) {
        Finds finds = result.getData();
        // Example: with updatePos 3, the fetched post replaces row 3 only if row 3 still has the
        // same id. If a reload left fewer than four rows, nothing is replaced, and the list is
        // still redrawn.
        if (updatePos < mData.size() && mData.get(updatePos).getId() == finds.getId()) {
            mData.set(updatePos, finds);
        }
        mAdapter.notifyDataSetChanged();
    }

    // online sound
    private void playOnlineSound(int position, ImageView imageView, String url) {
        // a second tap on the same item only stops playback
        if (curPos == position) {
            // Clears the marker only; the caller already stopped and released the player.
            curPos = -1;
            return;
        }

        // Records the row and its icon before preparing, so the completion and error callbacks can
        // reset them.
        curPos = position;
        curAnimalImageview = imageView;
        GlideUtil.showGif1(mContext, curAnimalImageview);

        try {
            // prepareAsync returns at once and playback begins in the prepared callback, so the
            // tap does not wait on the network.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(player -> {
                player.start();
            });
            mediaPlayer.setOnCompletionListener(player -> {
                // Completion releases the player and restores the icon. It leaves curPos at -1, so
                // the next tap on any item plays again.
                if (player != null) {
                    player.release();
                    mediaPlayer = null;
                    curPos = -1;
                    if (curAnimalImageview != null) {
                        curAnimalImageview.setImageResource(R.drawable.voice2);
                    }
                }
                Log.d("RecommendFragment", "onCompletion: play sound.");
            });
            mediaPlayer.setOnErrorListener((player, what, extra) -> {
                Log.d("RecommendFragment", "Play online sound onError: " + what + ", " + extra);
                mediaPlayer = null;
                curPos = -1;
                if (curAnimalImageview != null) {
                    curAnimalImageview.setImageResource(R.drawable.voice2);
                }
                // Returning false makes MediaPlayer go on to call the completion listener as well.
                return false;
            });
        } catch (IOException e) {
            // setDataSource throws IOException for a source it cannot open. The new player is
            // released and all playback state is cleared.
            Log.e("RecommendFragment", "url: ", e);
            mediaPlayer.release();
            mediaPlayer = null;
            curPos = -1;
            if (curAnimalImageview != null) {
                curAnimalImageview.setImageResource(R.drawable.voice2);
            }
        }
    }
}
