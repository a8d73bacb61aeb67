/*
 * Shows the current user's profile screen: a header of profile data and counters above a paged
 * list of that user's posts, with taps opening settings, editing, VIP, fans, wallet, coin and
 * post-detail screens. A refresh first asks MyUserSpacePresenter for the profile; its success
 * fills the header, stores userSpace and chains SpaceFindsPresenter for a page of posts, whose
 * results are appended to mData and advance page. FindByIdPresenter refetches a single post after
 * a flower, comment or "refresh_one" event, with updatePos naming the row to replace. Voice posts
 * play through one shared MediaPlayer tracked by curPos and curAnimalImageview, and the title bar
 * fades in as the list scrolls.
 */
package com.renberix.fengchao.ui.main;

import android.graphics.BitmapFactory;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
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
import com.renberix.fengchao.base.BaseFragment;
import com.renberix.fengchao.dialog.ReportDialog;
import com.renberix.fengchao.dialog.ShareReportDialog;
import com.renberix.fengchao.model.Event;
import com.renberix.fengchao.model.Finds;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.SendFlowerResult;
import com.renberix.fengchao.model.UserSpace;
import com.renberix.fengchao.model.UserSpaceInfo;
import com.renberix.fengchao.ui.main.contract.BindBankCardStateContract;
import com.renberix.fengchao.ui.main.contract.FindByIdContract;
import com.renberix.fengchao.ui.main.contract.userInfo.MyUserSpaceContract;
import com.renberix.fengchao.ui.main.contract.userInfo.SpaceFindsContract;
import com.renberix.fengchao.ui.main.dialog.BuyFlowerDialog;
import com.renberix.fengchao.ui.main.dialog.CommentDialog;
import com.renberix.fengchao.ui.main.dialog.DelTipDialog;
import com.renberix.fengchao.ui.main.dialog.FlowerCoinTipDialog;
import com.renberix.fengchao.ui.main.dialog.NavigationDialog;
import com.renberix.fengchao.ui.main.dialog.PayTypeDialog;
import com.renberix.fengchao.ui.main.dialog.SendFlowerDialog;
import com.renberix.fengchao.ui.main.dialog.SendFlowerResultDialog;
import com.renberix.fengchao.ui.main.dialog.TipDialog;
import com.renberix.fengchao.ui.main.dialog.VipTipDialog;
import com.renberix.fengchao.ui.main.dialog.WeChatDialog;
import com.renberix.fengchao.ui.main.find.FindsDetailActivity;
import com.renberix.fengchao.ui.main.me.PayResultActivity;
import com.renberix.fengchao.ui.main.me.adapter.UserSpaceAdapter;
import com.renberix.fengchao.ui.main.me.collection_code.CollectionCodeActivity;
import com.renberix.fengchao.ui.main.me.fans.FansActivity;
import com.renberix.fengchao.ui.main.me.flower_coin.FlowerCoinActivity;
import com.renberix.fengchao.ui.main.me.personal_info.EditInfoActivity;
import com.renberix.fengchao.ui.main.me.setting.SettingActivity;
import com.renberix.fengchao.ui.main.me.vip.VipActivity;
import com.renberix.fengchao.ui.main.me.wallet.BindBankCardActivity;
import com.renberix.fengchao.ui.main.me.wallet.WalletActivity;
import com.renberix.fengchao.ui.main.presenter.BindBankCardStatePresenter;
import com.renberix.fengchao.ui.main.presenter.FindByIdPresenter;
import com.renberix.fengchao.ui.main.presenter.userInfo.MyUserSpacePresenter;
import com.renberix.fengchao.ui.main.presenter.userInfo.SpaceFindsPresenter;
import com.renberix.fengchao.utils.DisplayUtil;
import com.renberix.fengchao.utils.GlideUtil;
import com.renberix.fengchao.utils.ListUtil;
import com.renberix.fengchao.utils.ShareUtils;
import com.renberix.fengchao.utils.SystemUtil;
import com.renberix.fengchao.utils.status.StatusBarHeightView;
import com.renberix.fengchao.view.MaskTextView;
import com.renberix.fengchao.view.UserSpaceAvatar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MeFragment extends BaseFragment<MyUserSpacePresenter> implements
        MyUserSpaceContract.IView,
        SpaceFindsContract.IView,
        FindByIdContract.IView,
        BindBankCardStateContract.IView,
        OnRefreshListener,
        OnLoadMoreListener {
    @BindView(R.id.ll_title)
    StatusBarHeightView llTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_title_setting)
    ImageView ivTitleSetting;
    @BindView(R.id.swipe_to_load)
    SwipeToLoadLayout swipeToLoad;
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    private LinearLayoutManager layoutManager;
    private UserSpaceAdapter mAdapter;
    private HeadViewHolder mHeadViewHolder;
    private UserSpace userSpace;
    /**
     * Backing list shared with mAdapter. It is only changed in place (clear, addAll, set) and
     * never reassigned, so the adapter keeps seeing the same list.
     */
    private List<Finds> mData = new ArrayList<>();
    /**
     * Running sum of vertical scroll deltas, which drives the title bar alpha. It is reset to 0
     * whenever a profile response arrives.
     */
    private int mDistanceY = 0;
    /**
     * Next page of posts to request. It starts at 1, is reset to 1 by onRefresh, and is
     * incremented only when a requested page comes back with items.
     */
    private int page = 1;
    /**
     * Row index in mData of the post waiting for a single-post refetch. It starts at -1 and is
     * overwritten by each new refetch request.
     */
    private int updatePos = -1;
    private SpaceFindsPresenter spaceFindsPresenter;
    private BindBankCardStatePresenter bindBankCardStatePresenter;
    /**
     * 语音播放相关
     */
    private MediaPlayer mediaPlayer;
    /**
     * Row whose voice clip is currently playing or preparing, or -1 for none. playOnlineSound
     * compares against it to tell a new clip from a second tap on the same row.
     */
    private int curPos = -1;
    /**
     * Icon animating for the current clip. It is set back to the voice2 drawable when playback
     * finishes, fails or is replaced by another row.
     */
    private ImageView curAnimalImageview;
    private FindByIdPresenter findByIdPresenter;

    public static MeFragment newInstance() {
        Bundle args = new Bundle();
        MeFragment fragment = new MeFragment();
        // Attaches an empty arguments Bundle; no argument is read back anywhere in this class.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

    }

    @Override
    protected void initData() {
        super.initData();
        // All four presenters are created here. onRefresh, onLoadMore, onEvent and the click
        // handlers call them, so initData must have run before any of those.
        mPresenter = new MyUserSpacePresenter(this);
        spaceFindsPresenter = new SpaceFindsPresenter(this);
        findByIdPresenter = new FindByIdPresenter(this);
        bindBankCardStatePresenter = new BindBankCardStatePresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // The list stays hidden behind the progress bar until the first profile response;
        // onUserSpaceSuccess swaps the two.
        swipeToLoad.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new UserSpaceAdapter(getContext(), R.layout.item_user_space, mData);
        // Inflated with recyclerView as the parent only so it gets proper layout params (attach is
        // false). The adapter then adds it as the header row.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.view_me_header, recyclerView, false);
        mHeadViewHolder = new HeadViewHolder(headerView);
        // One typeface loaded from assets is shared by the five counter texts below.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/DINCONDENSEDC-2.TTF");
        mHeadViewHolder.tvFans.setTypeface(typeface);
        mHeadViewHolder.tvFollow.setTypeface(typeface);
        mHeadViewHolder.tvFlower.setTypeface(typeface);
        mHeadViewHolder.tvWallet.setTypeface(typeface);
        mHeadViewHolder.tvFlowerCoin.setTypeface(typeface);
        mAdapter.addHeaderView(headerView);
        // The empty view gets a full-width, wrap-content size and its own tip text, shown when the
        // user has no posts.
        View emptyView = getLayoutInflater().inflate(R.layout.view_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tvTip = emptyView.findViewById(R.id.tv_tip);
        tvTip.setText("还没留下任何内容~");
        mAdapter.setEmptyView(emptyView);
        // With header-and-empty enabled, the profile header stays on screen above the empty view
        // instead of being replaced by it.
        mAdapter.setHeaderAndEmpty(true);
        recyclerView.setAdapter(mAdapter);

        //会员图片
        initVipImg();

    }

    /**
     * 设置状态栏占位高度和会员图片尺寸
     */
    private void initVipImg(){

        // The status bar spacer defaults to height 0. It takes the system status_bar_height
        // dimension only on API 19 and above when that resource id resolves to a positive value;
        // otherwise it stays 0.
        ViewGroup.LayoutParams linearParams = mHeadViewHolder.tvStatusBar.getLayoutParams();//取控件textView当前的布局参数
        linearParams.height = 0;
        int resourceId = getResources().getIdentifier("status_bar_height","dimen","android");
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT && resourceId>0){
            linearParams.height = getResources().getDimensionPixelSize(resourceId);
        }
        mHeadViewHolder.tvStatusBar.setLayoutParams(linearParams);

        /**
         * 进行图片的展示
         */
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // Decodes the banner with default options, which fills opt.outWidth and opt.outHeight.
        // Only those two sizes are used afterwards.
        BitmapFactory.decodeResource(getResources(), R.mipmap.img_vip_open,opt);
        int imageHeight = opt.outHeight;
        int imageWidth = opt.outWidth;
        Log.i("wk","图片的宽度:"+imageWidth+"，图片的高度:"+imageHeight);

        int screanWidth = SystemUtil.getScreenWidth(mContext);
        Log.i("wk","屏幕的宽度:"+screanWidth);

        // The banner width is the screen width minus 18dp on each side, and its height is scaled
        // to keep the image's aspect ratio. Example: screen 1080px with 18dp = 54px gives width
        // 1080 - 108 = 972; an image of 690x180 gives height (int)(180 * 972 / 690.0) = 253.
        int realWidth = screanWidth - DisplayUtil.dip2px(mContext,18)*2;
        int realHeight = (int) (imageHeight*(realWidth*(1.0)/imageWidth));


        Log.i("wk","真实宽度:"+realWidth);
        Log.i("wk","真实高度:"+realHeight);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mHeadViewHolder.ivVipOpen.getLayoutParams();
        layoutParams.width = realWidth;
        layoutParams.height = realHeight;
        // Adds a 10dp top margin above the banner while keeping the computed size.
        layoutParams.setMargins(0,DisplayUtil.dip2px(mContext,10),0,0);
        mHeadViewHolder.ivVipOpen.setLayoutParams(layoutParams);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The title-bar gear and the header gear both open SettingActivity, so settings stay
        // reachable whether or not the title bar has faded in.
        ivTitleSetting.setOnClickListener(v -> startActivity(SettingActivity.class));
        mHeadViewHolder.ivSetting.setOnClickListener(v -> startActivity(SettingActivity.class));
        mHeadViewHolder.ivEdit.setOnClickListener(v -> startActivity(EditInfoActivity.class));
        mHeadViewHolder.userSpaceAvatar.setOnClickListener(v -> {
            // The full-size viewer opens only once a profile has loaded and it has an avatar URL;
            // the single URL is shown at index 0.
            if (userSpace != null && userSpace.getUser_info().getAvatar() != null) {
                ArrayList<String> mUrl = new ArrayList<>();
                mUrl.add(userSpace.getUser_info().getAvatar());
                ImageDetailActivity.showActivity(mContext, mUrl, 0);
            }
        });

        // Like the open-VIP banner below, this reads userSpace directly, so it relies on a profile
        // having loaded. It passes the avatar and VIP end time to VipActivity.
        mHeadViewHolder.ivVip.setOnClickListener(v -> {
            //打开会员页面
            Bundle bundle=new Bundle();
            bundle.putString("avatar",userSpace.getUser_info().getAvatar());
            bundle.putString("vip_end_time",userSpace.getUser_info().getVip_end_time());//vip结束的时间

            startActivity(VipActivity.class,bundle);
        });

        mHeadViewHolder.llFans.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // llFans passes flag 1 and llMyFollow passes flag 2 to the same FansActivity; the flag
            // is the only thing telling the two entries apart.
            bundle.putInt("flag", 1);
            startActivity(FansActivity.class, bundle);
        });

        mHeadViewHolder.llMyFollow.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("flag", 2);
            startActivity(FansActivity.class, bundle);

        });

        /**
         * 打开会员部分!
         */
        mHeadViewHolder.ivVipOpen.setOnClickListener(v -> {
            Bundle bundle=new Bundle();
            bundle.putString("avatar",userSpace.getUser_info().getAvatar());
            bundle.putString("vip_end_time",userSpace.getUser_info().getVip_end_time());//vip结束的时间
            startActivity(VipActivity.class,bundle);
        });

        /**
         * 打开收款码的部分!
         */
        mHeadViewHolder.llCollectionCode.setOnClickListener(v -> {
            // Shows a loading dialog and asks for the bank card state. Both
            // onBindBankCardResultSuccess and onBindBankCardResultFail dismiss the dialog.
            showLoadingDialog("请稍候...");
            bindBankCardStatePresenter.bindBankCardResult();
        });

        /**
         * 打开钱包的数据
         */
        mHeadViewHolder.llWallet.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // Passes the balance from the last loaded profile as a double, so the wallet screen
            // starts from what the header shows.
            bundle.putDouble("balance", userSpace.getUser_info().getBalance());
            startActivity(WalletActivity.class, bundle);
        });

        /**
         * 打开花币的页面
         */

        mHeadViewHolder.llFlowerCoin.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("flower_bi", userSpace.getUser_info().getFlower_bi());
            startActivity(FlowerCoinActivity.class, bundle);
        });

        /**
         * 打开花币的页面
         */
        mHeadViewHolder.ll_coin_num.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("flower_bi", userSpace.getUser_info().getFlower_bi());
            startActivity(FlowerCoinActivity.class, bundle);
        });


        // The swipe layout calls back into onRefresh on pull-down and into onLoadMore on
        // load-more.
        swipeToLoad.setOnRefreshListener(this);
        swipeToLoad.setOnLoadMoreListener(this);
        // The title bar starts fully transparent and only becomes visible through the scroll fade
        // below.
        llTitle.setAlpha(0f);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops and the list cannot move further down (direction 1),
                // load-more is started programmatically. That makes the layout call onLoadMore, so
                // reaching the bottom fetches the next page without a pull gesture.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                        swipeToLoad.setLoadingMore(true);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Alpha follows the accumulated offset, from 0 at the top to 1 once the offset
                // passes the title bar's bottom edge. Example: with bottom 200 and mDistanceY 50,
                // alpha is 50 / 200 = 0.25; at 250 it is clamped to 1.
                mDistanceY += dy;
                int bottom = llTitle.getBottom();
                if (mDistanceY <= 0) {
                    llTitle.setAlpha(0f);
                } else if (mDistanceY <= bottom) {
                    float alpha = (float) mDistanceY / bottom;
                    llTitle.setAlpha(alpha);
                } else {
                    llTitle.setAlpha(1f);
                }
            }
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            // The adapter position is used directly as the mData index and passed on as "pos"
            // together with the post id.
            bundle.putInt("find_id", mData.get(position).getId());
            bundle.putInt("pos", position);
            startActivity(FindsDetailActivity.class, bundle);
        });
        mAdapter.setOnClickNewsListener(new UserSpaceAdapter.OnClickNewsListener() {
            @Override
            public void onMoreListener(Finds finds) {
                // The dialog gets 2 and the post's author id. Share types 1 and 2 call the same
                // web share with the post's share settings, differing only in the final true or
                // false. Type 3 goes through ShareUtils' other web-share method with 0 and null.
                ShareReportDialog.newInstance(2, finds.getUser_id())
                        .setOnShareClickListener(type -> {
                            switch (type) {
                                case 1://分享到微信朋友圈
                                    ShareUtils.wechatShareWeb(mContext,
                                            com.renberix.fengchao.config.Constant.WECHAT_APPID,
                                            finds.getShare_set().getLink(),
                                            finds.getShare_set().getTitle(),
                                            finds.getShare_set().getContent(),
                                            finds.getShare_set().getImg(),
                                            true);
                                    break;
                                case 2://分享到微信好友
                                    ShareUtils.wechatShareWeb(mContext,
                                            com.renberix.fengchao.config.Constant.WECHAT_APPID,
                                            finds.getShare_set().getLink(),
                                            finds.getShare_set().getTitle(),
                                            finds.getShare_set().getContent(),
                                            finds.getShare_set().getImg(),
                                            false);
                                    break;
                                case 3://更多分享
                                    ShareUtils.umengShareWeb(mContext,
                                            0,
                                            finds.getShare_set().getLink(),
                                            finds.getShare_set().getTitle(),
                                            finds.getShare_set().getContent(),
                                            finds.getShare_set().getImg(),
                                            null);
                                    break;
                            }
                        })
                        .setOnReportClickListener((type, findId) -> {
                            // Report type 2 opens the report sheet. Any other type opens the
                            // delete confirmation, whose finish callback reloads the whole list
                            // from page 1.
                            if (type == 2) {//举报
                                ReportDialog dialog = ReportDialog.newInstance(finds.getId(), 1, findId);
                                dialog.setShowBottom(true)
                                        .setOutCancel(true)
                                        .show(getChildFragmentManager(), "ReportDialog");
                            } else {//删除
                                DelTipDialog dialog = DelTipDialog.newInstance(finds.getId());
                                dialog.setOnDelFinishListener(() -> {
                                    onRefresh();
                                })
                                        .setMargin(60)
                                        .setOutCancel(false)
                                        .show(getChildFragmentManager(), "DelTipDialog");
                            }
                        })
                        .setShowBottom(true)
                        .setOutCancel(true)
                        .show(getChildFragmentManager(), "ShareReportDialog");

            }

            @Override
            public void onLocationListener(Finds finds) {
                //打开导航
                NavigationDialog.newInstance(
                        MyApp.getInstance().getLocationInfo().getLatitude(),
                        MyApp.getInstance().getLocationInfo().getLongitude(),
                        Double.valueOf(finds.getAddress_latitude()),
                        Double.valueOf(finds.getAddress_longitude()))
                        .setShowBottom(true)
                        .setOutCancel(true)
                        .show(getChildFragmentManager(), "NavigationDialog");
            }

            @Override
            public void onUserListener(Finds finds) {

            }

            @Override
            public void onFlowerListener(int pos, Finds finds) {
                //送花
                SendFlowerDialog.newInstance(finds.getId()).setOnSendResultListener(new SendFlowerDialog.OnSendResultListener() {
                    @Override
                    public void onSuccess(SendFlowerResult result) {
                        //刷新当前动态
                        updatePos = pos;
                        findByIdPresenter.findForId(finds.getId());
                        if (result.isIs_first()) {
                            SendFlowerResultDialog.newInstance(finds.getUser_id(), finds.getAvatar(), finds.getUser_name(), result.getMsg())
                                    .setOnClickAddListener(new SendFlowerResultDialog.OnClickAddListener() {
                                        @Override
                                        public void onOpenVip(String avatar) {
                                            VipTipDialog.newInstance()
                                                    .setTip("成为风巢娱乐会员\n即可获取微信号")
                                                    .setViewClickListener(() -> {
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("avatar", avatar);
                                                        startActivity(VipActivity.class, bundle);
                                                    })
                                                    .setMargin(60)
                                                    .setOutCancel(false)
                                                    .show(getChildFragmentManager(), "VipTipDialog");
                                        }

                                        @Override
                                        public void onShowWx(String urlCode) {
                                            WeChatDialog.newInstance(urlCode).setMargin(60)
                                                    .setOutCancel(true)
                                                    .show(getChildFragmentManager());
                                        }
                                    }).setOutCancel(true)
                                    .show(getChildFragmentManager(), "SendFlowerResultDialog");
                        }
                    }

                    @Override
                    public void onError() {
                        //去充值花币
                        FlowerCoinTipDialog.newInstance()
                                .setViewClickListener(() -> BuyFlowerDialog.newInstance()
                                        .setOnClickPayListener(buy -> PayTypeDialog.newInstance("flower", buy.getFlower_bi(), buy.getPrice())
                                                .setOnClickPayListener(flag -> {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putInt("flag", flag);
                                                    startActivity(PayResultActivity.class, bundle);
                                                })
                                                .setShowBottom(true)
                                                .setOutCancel(true)
                                                .show(getChildFragmentManager(), "PayTypeDialog"))
                                        .setShowBottom(true)
                                        .setOutCancel(true)
                                        .show(getChildFragmentManager(), "BuyFlowerDialog"))
                                .setMargin(60)
                                .setOutCancel(false)
                                .show(getChildFragmentManager(), "FlowerCoinTipDialog");
                    }
                }).setShowBottom(true)
                        .setOutCancel(true)
                        .show(getChildFragmentManager(), "SendFlowerDialog");

            }

            @Override
            public void onCommentListener(int pos, Finds finds) {
                //评论
                CommentDialog.newInstance(1, -1, finds).setOnSendCommentListener(result -> {
                    updatePos = pos;
                    findByIdPresenter.findForId(finds.getId());
                }).setDimAmout(0f).setShowBottom(true)
                        .setOutCancel(true)
                        .show(getChildFragmentManager());
            }

            @Override
            public void onReplyCommentListener(int pos, Finds finds, int commentPos) {
                //回复
                CommentDialog.newInstance(2, commentPos, finds).setOnSendCommentListener(result -> {
                    updatePos = pos;
                    findByIdPresenter.findForId(finds.getId());
                }).setDimAmout(0f).setShowBottom(true)
                        .setOutCancel(true)
                        .show(getChildFragmentManager());
            }

            @Override
            public void onVoiceListener(int pos, ImageView imageView) {
                // 停止视频播放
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
                // Voice posts keep their audio URL in the first image_url entry.
                String url = mData.get(pos).getImage_url()[0];
                playOnlineSound(pos, imageView, url);
            }
        });
        // Loading starts only after every listener above is attached, so responses always find the
        // handlers in place.
        loadData();
    }

    @Override
    public void onEvent(Event event) {
        super.onEvent(event);
        switch (event.getAction()) {
            // The event data must be an Integer row index, because it is cast and used to look up
            // the post id in mData.
            case "refresh_one"://更新某一条
                updatePos = (int) event.getData();
                findByIdPresenter.findForId(mData.get(updatePos).getId());
                break;
            case "upload_user"://刷新用户信息
                // A profile change reloads both the header and the posts from page 1.
                onRefresh();
                break;
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        // Initial load is a plain refresh.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Whether to use the empty view is decided before clearing. If rows were showing, the
        // empty view stays off during the reload so it does not flash, and onLoad turns it back on
        // if the list is still empty afterwards. Example: 10 rows means isUseEmpty(false), then
        // clear.
        if (ListUtil.isEmpty(mData)) {
            mAdapter.isUseEmpty(true);
        } else {
            mAdapter.isUseEmpty(false);
        }
        mData.clear();
        mAdapter.notifyDataSetChanged();
        // Only the profile is requested here; the first page of posts follows from
        // onUserSpaceSuccess.
        mPresenter.userSpace(page);
    }

    @Override
    public void onLoadMore() {
        // Uses the loaded profile's user id and the current page, so it needs userSpace to be set
        // by a prior onUserSpaceSuccess.
        spaceFindsPresenter.spaceFinds(userSpace.getUser_info().getUser_id(), page);
    }

    @Override
    public void onUserSpaceSuccess(HttpResult<UserSpace> result) {
        userSpace = result.getData();
        swipeToLoad.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        // The fade measurement and the title alpha both restart from zero on each profile load.
        mDistanceY = 0;
        llTitle.setAlpha(0f);
        llTitle.setVisibility(View.VISIBLE);
        UserSpaceInfo info = userSpace.getUser_info();
        // The crown shows for any sex value other than 1.
        mHeadViewHolder.userSpaceAvatar.showCrown(info.getSex() == 1 ? false : true);
        mHeadViewHolder.userSpaceAvatar.showAvatar(info.getSex(), info.getAvatar());
        mHeadViewHolder.userSpaceAvatar.setGender(info.getSex());
        mHeadViewHolder.tvNickname.setText(info.getName());
        tvTitle.setText(info.getName());
        // For sex 1, the coin strip is shown, rl_center is hidden, and the open-VIP banner appears
        // only for non-VIP users. Any other value hides both the banner and the coin strip and
        // shows rl_center.
        if (info.getSex() == 1) {
            if (info.getIs_vip() == 1) {//是会员，开通会员按钮隐藏
                mHeadViewHolder.ivVipOpen.setVisibility(View.GONE);
            } else {//非会员，开通会员显示
                mHeadViewHolder.ivVipOpen.setVisibility(View.VISIBLE);
            }
            mHeadViewHolder.ll_coin_num.setVisibility(View.VISIBLE);
            mHeadViewHolder.rl_center.setVisibility(View.GONE);
        } else {
            mHeadViewHolder.ivVipOpen.setVisibility(View.GONE);
            mHeadViewHolder.ll_coin_num.setVisibility(View.GONE);
            mHeadViewHolder.rl_center.setVisibility(View.VISIBLE);
        }

        //是否为会员!
        if (info.getIs_vip() == 1) {//会员显示vip标识
            mHeadViewHolder.ivVip.setVisibility(View.VISIBLE);
        } else {//非会员隐藏vip标识
            mHeadViewHolder.ivVip.setVisibility(View.GONE);
        }
        // The authentication icon shows only for a value of exactly 1.
        mHeadViewHolder.ivAuthentication.setVisibility(info.getAuthentication() == 1 ? View.VISIBLE : View.GONE);

        // Null or empty work unit text hides the whole row.
        if (TextUtils.isEmpty(info.getWork_unit())) {
            mHeadViewHolder.llAuthentication.setVisibility(View.GONE);
        } else {
            mHeadViewHolder.llAuthentication.setVisibility(View.VISIBLE);
            mHeadViewHolder.tvWorkUnit.setText(info.getWork_unit());
        }
        mHeadViewHolder.tvCity.setText(info.getCity_name());
        // An age of 0 hides the label. Example: 25 becomes "25岁".
        if (info.getAge() == 0) {
            mHeadViewHolder.tvAge.setVisibility(View.GONE);
        } else {
            mHeadViewHolder.tvAge.setVisibility(View.VISIBLE);
            mHeadViewHolder.tvAge.setText(info.getAge() + "岁");
        }

        if (TextUtils.isEmpty(info.getOnes_sign())) {
            // An empty signature falls back to the sign_hint string resource.
            mHeadViewHolder.tvOnesSign.setText(R.string.sign_hint);
        } else {
            mHeadViewHolder.tvOnesSign.setText(info.getOnes_sign());
        }
        mHeadViewHolder.tvFans.setText(String.valueOf(info.getCount_fans()));
        mHeadViewHolder.tvFollow.setText(String.valueOf(info.getCount_follow()));
        mHeadViewHolder.tvFlower.setText(String.valueOf(info.getReceive_flower_num()));
        // The balance is printed through String.valueOf, so 12.5 shows as "12.5" and 0 as "0.0".
        mHeadViewHolder.tvWallet.setText(String.valueOf(info.getBalance()));
        mHeadViewHolder.tvFlowerCoin.setText(String.valueOf(info.getFlower_bi()));
        mHeadViewHolder.tv_coin_num.setText(String.valueOf(info.getFlower_bi()));
        // Chains the posts request with the current page, which is 1 after onRefresh.
        spaceFindsPresenter.spaceFinds(userSpace.getUser_info().getUser_id(), page);
    }

    @Override
    public void onSpaceFindsSuccess(HttpResult<List<Finds>> result) {
        List<Finds> list = result.getData();
        // page advances only when items arrive. An empty or null page shows a toast and leaves
        // page unchanged, so the next load-more asks for the same page again.
        if (!ListUtil.isEmpty(list)) {
            mData.addAll(list);
            mAdapter.notifyDataSetChanged();
            page++;
        } else {
            showToast("没有更多数据了~");
        }
        // Called on both success and error (via showError) so the refresh and load-more spinners
        // always stop.
        onLoad();
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        onLoad();
    }

    private void onLoad() {
        // The empty view is switched on only when no rows remain. The null check skips the spinner
        // reset when the bound layout field is not set.
        if (ListUtil.isEmpty(mData)) {
            mAdapter.isUseEmpty(true);
            mAdapter.notifyDataSetChanged();
        }
        if (swipeToLoad != null) {
            swipeToLoad.setLoadingMore(false);
            swipeToLoad.setRefreshing(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Videos are stopped whenever the fragment pauses; voice playback is left running until
        // destroy.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Jzvd.releaseAllVideos();
        // Releases the voice player and detaches the post-list and single-post presenters.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (spaceFindsPresenter != null) {
            spaceFindsPresenter.detachView();
        }
        if (findByIdPresenter != null) {
            findByIdPresenter.detachView();
        }
    }

    @Override
    public void onFindForIdSuccess(HttpResult<Finds> result) {
        Finds finds = result.getData();
        // updatePos holds one pending index. If a second refresh is requested before this reply
        // arrives, only the later position is replaced. A list reloaded meanwhile already shows the
        // find fresh, so the row is replaced only while it still holds that find.
        if (updatePos < mData.size() && mData.get(updatePos).getId() == finds.getId()) {
            mData.set(updatePos, finds);
        }
        // The adapter is redrawn even when no row was replaced.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Holds the header's views. Its constructor binds every annotated field against the inflated
     * header view; note llAuthentication is bound to ll_identification.
     */
    class HeadViewHolder {
        @BindView(R.id.tv_status_bar)
        TextView tvStatusBar;
        @BindView(R.id.ll_coin_num)
        LinearLayout ll_coin_num;
        @BindView(R.id.tv_coin_num)
        TextView tv_coin_num;
        @BindView(R.id.iv_setting)
        ImageView ivSetting;
        @BindView(R.id.view_info)
        MaskTextView viewInfo;
        @BindView(R.id.user_space_avatar)
        UserSpaceAvatar userSpaceAvatar;
        @BindView(R.id.iv_edit)
        ImageView ivEdit;
        @BindView(R.id.tv_nickname)
        TextView tvNickname;
        @BindView(R.id.iv_vip)
        ImageView ivVip;
        @BindView(R.id.ll_identification)
        LinearLayout llAuthentication;
        @BindView(R.id.iv_authentication)
        ImageView ivAuthentication;
        @BindView(R.id.tv_work_unit)
        TextView tvWorkUnit;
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
        @BindView(R.id.tv_flower)
        TextView tvFlower;
        @BindView(R.id.ll_flower)
        LinearLayout llFlower;
        @BindView(R.id.rl_member)
        RelativeLayout rlMember;
        @BindView(R.id.iv_vip_open)
        ImageView ivVipOpen;
        @BindView(R.id.rl_center)
        RelativeLayout rl_center;
        @BindView(R.id.ll_collection_code)
        LinearLayout llCollectionCode;
        @BindView(R.id.tv_wallet)
        TextView tvWallet;
        @BindView(R.id.ll_wallet)
        LinearLayout llWallet;
        @BindView(R.id.tv_flower_coin)
        TextView tvFlowerCoin;
        @BindView(R.id.ll_flower_coin)
        LinearLayout llFlowerCoin;

        HeadViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onBindBankCardResultSuccess(HttpResult<HashMap<String, Object>> result) {
        // The loading dialog is dismissed first. The state is read from the response map and cast
        // to String.
        dismissLoadingDialog();
        String state = (String) result.getData().get("state");
        // Only state "04" opens CollectionCodeActivity. Any other value, including a missing one,
        // shows the tip, whose button passes that state on to BindBankCardActivity.
        if ("04".equals(state)) {
            startActivity(CollectionCodeActivity.class);
        } else {
            TipDialog.newInstance()
                    .setTip("该功能需要绑定银行卡后才可使用。")
                    .setConfirm("前往绑定")
                    .setViewClickListener(() -> {
                        Bundle bundle = new Bundle();
                        bundle.putString("state", state);
                        startActivity(BindBankCardActivity.class, bundle);
                    })
                    .setMargin(60)
                    .setOutCancel(false)
                    .show(getChildFragmentManager(), "DelTipDialog");
        }
    }

    @Override
    public void onBindBankCardResultFail(String message) {
        // Failure dismisses the loading dialog and shows the server message as a toast.
        dismissLoadingDialog();
        showToast(message);
    }


    /**
     * A new row records the row and its icon, starts the gif animation and plays the URL
     * asynchronously, starting once prepared. A repeat tap on the same row only clears curPos.
     */
    private void playOnlineSound(int position, ImageView imageView, String url) {
        if (curPos != position) {  // 播放新音频
            curPos = position;
            curAnimalImageview = imageView;
            GlideUtil.showGif1(mContext, imageView);
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(url);
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(MediaPlayer::start);
                // On completion the player is released, the shared field and curPos are cleared,
                // and the icon is reset, so the next tap anywhere starts fresh.
                mediaPlayer.setOnCompletionListener(player -> {
                    if (player != null) {
                        player.release();
                        mediaPlayer = null;
                        curPos = -1;
                        if (curAnimalImageview != null)
                            curAnimalImageview.setImageResource(R.drawable.voice2);
                    }
                    Log.d("RecommendFragment", "onCompletion: play sound.");
                });
                // Returning false makes MediaPlayer call the completion listener next, which
                // releases the player. This handler only clears the state and resets the icon.
                mediaPlayer.setOnErrorListener((player, what, extra) -> {
                    Log.d("RecommendFragment", "Play online sound onError: " + what + ", " + extra);
                    mediaPlayer = null;
                    curPos = -1;
                    if (curAnimalImageview != null)
                        curAnimalImageview.setImageResource(R.drawable.voice2);
                    return false;
                });
            } catch (IOException e) {
                // An IOException from setDataSource releases the new player and restores the idle
                // state and icon.
                Log.e("RecommendFragment", "url: ", e);
                mediaPlayer.release();
                mediaPlayer = null;
                curPos = -1;
                if (curAnimalImageview != null)
                    curAnimalImageview.setImageResource(R.drawable.voice2);
            }
        } else {  // 再次点击同一条，停止播放
            // onVoiceListener has already released the player, so this tap leaves silence.
            // Clearing curPos lets the next tap on this row play again. Example: tap row 3 plays
            // it, tap row 3 stops it, tap row 3 again plays it.
            curPos = -1;
        }
    }
}
