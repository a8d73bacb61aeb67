/*
 * Shows a paged feed of posts in one of three modes picked by the "flag" argument: 0 asks for
 * "follow", 1 for "rec" and 2 for "nearby". initData builds the two presenters and reads the
 * arguments, and initView then uses the flag for the empty-list tip, so initData has to run first.
 * loadData starts with onRefresh, and FindListPresenter replies arrive in onFindListSuccess or
 * showError, both of which end in onLoad. Actions taken inside a row (sending flowers, commenting,
 * replying, the "refresh_one" event) store the row in updatePos and ask FindByIdPresenter for that
 * one post, and onFindForIdSuccess swaps it into mData. Voice playback shares mediaPlayer, curPos
 * and curAnimalImageview between onVoiceListener, playOnlineSound, the player's listeners and
 * onPause.
 */
package com.renberix.fengchao.ui.main.find;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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
import com.renberix.fengchao.ui.main.contract.FindByIdContract;
import com.renberix.fengchao.ui.main.contract.FindListContract;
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
import com.renberix.fengchao.ui.main.find.adapter.FindsAdapter;
import com.renberix.fengchao.ui.main.me.PayResultActivity;
import com.renberix.fengchao.ui.main.me.vip.VipActivity;
import com.renberix.fengchao.ui.main.presenter.FindByIdPresenter;
import com.renberix.fengchao.ui.main.presenter.FindListPresenter;
import com.renberix.fengchao.utils.GlideUtil;
import com.renberix.fengchao.utils.ListUtil;
import com.renberix.fengchao.utils.ShareUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RecommendFragment extends BaseFragment<FindListPresenter> implements FindListContract.IView, FindByIdContract.IView,
        OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_to_load)
    SwipeToLoadLayout swipeToLoad;

    private LinearLayoutManager layoutManager;
    private FindByIdPresenter findByIdPresenter;

    /**
     * Backs FindsAdapter. Rows change on screen by editing this list and then calling
     * notifyDataSetChanged.
     */
    private List<Finds> mData = new ArrayList<>();
    private FindsAdapter mAdapter;

    /**
     * 0 = follow, 1 = rec, 2 = nearby. It picks the query in onRefresh and onLoadMore and the
     * empty-list tip in initView.
     */
    private int flag;
    /**
     * City from the arguments, used by the nearby query only while MyApp has no location info.
     */
    private String cityName;

    /**
     * The next page to request. onRefresh resets it to 1, and it goes up only when a non-empty
     * page arrives, so after an empty or failed reply the next load-more asks for the same page
     * again.
     */
    private int page = 1;

    /**
     * The row awaiting a single-post reload. It is set just before each findForId call and read in
     * onFindForIdSuccess.
     */
    private int updatePos = -1;

    /**
     * The arguments are read back under the same keys in initData.
     */
    public static RecommendFragment newInstance(int flag, String cityName) {
        Bundle args = new Bundle();
        args.putInt("flag", flag);
        args.putString("cityName", cityName);
        RecommendFragment fragment = new RecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter = new FindListPresenter(this);
        findByIdPresenter = new FindByIdPresenter(this);
        Bundle bundle = getArguments();
        flag = bundle.getInt("flag");
        cityName = bundle.getString("cityName");
    }

    @Override
    protected void initView() {
        super.initView();
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new FindsAdapter(getContext(), R.layout.item_finds, mData);
        View emptyView = getLayoutInflater().inflate(R.layout.view_empty, null);
        TextView tvTip = emptyView.findViewById(R.id.tv_tip);
        // A flag outside 0 to 2 leaves the tip text as the layout defines it.
        switch (flag) {
            case 0:
                tvTip.setText("暂无关注好友，去关注一些吧");
                break;
            case 1:
                tvTip.setText("");
                break;
            case 2:
                tvTip.setText("请期待我们开放更多城市");
                break;
        }
        // Whether the empty view is shown is toggled later through isUseEmpty, in onRefresh and
        // onLoad.
        mAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(mAdapter);

        // The fragment is both listeners, so a pull-down calls onRefresh and a pull-up calls
        // onLoadMore.
        swipeToLoad.setOnRefreshListener(this);
        swipeToLoad.setOnLoadMoreListener(this);
    }

    @Override
    protected void initListener() {
        super.initListener();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Direction 1 means downward. Once the list has stopped and cannot move further
                // down, the layout is put into its loading-more state without a pull-up gesture,
                // and onLoad clears that state again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) {//滑动停止时判断是否已到底部
                        swipeToLoad.setLoadingMore(true);//设置为加载更多状态
                    }
                }
            }
        });

        // Sends the post id and its row position to the detail screen.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putInt("find_id", mData.get(position).getId());
            bundle.putInt("pos", position);
            startActivity(FindsDetailActivity.class, bundle);
        });

        mAdapter.setOnClickNewsListener(new FindsAdapter.OnClickNewsListener() {
            @Override
            public void onUserListener(Finds item) {
                Bundle bundle = new Bundle();
                bundle.putInt("user_id", item.getUser_id());
                startActivity(PersonalActivity.class, bundle);
            }

            @Override
            public void onMoreListener(Finds item) {
                // Share types 1 and 2 both share to WeChat and differ only in the final boolean;
                // type 3 shares through ShareUtils.umengShareWeb. The report callback opens
                // ReportDialog for type 2 and the delete confirmation for any other type.
                ShareReportDialog.newInstance(2, item.getUser_id())
                        .setOnShareClickListener(type -> {
                            switch (type) {
                                case 1:
                                    ShareUtils.wechatShareWeb(mContext, com.renberix.fengchao.config.Constant.WECHAT_APPID,
                                            item.getShare_set().getLink(),
                                            item.getShare_set().getTitle(),
                                            item.getShare_set().getContent(),
                                            item.getShare_set().getImg(), true);
                                    break;
                                case 2:
                                    ShareUtils.wechatShareWeb(mContext, com.renberix.fengchao.config.Constant.WECHAT_APPID,
                                            item.getShare_set().getLink(),
                                            item.getShare_set().getTitle(),
                                            item.getShare_set().getContent(),
                                            item.getShare_set().getImg(), false);
                                    break;
                                case 3:
                                    ShareUtils.umengShareWeb(mContext, 0, item.getShare_set().getLink(),
                                            item.getShare_set().getTitle(), item.getShare_set().getContent(),
                                            item.getShare_set().getImg(), null);
                                    break;
                            }
                        }).setOnReportClickListener((type, userId) -> {
                    if (type == 2) {
                        ReportDialog.newInstance(item.getId(), 1, userId)
                                .setShowBottom(true)
                                .setOutCancel(true)
                                .show(getChildFragmentManager(), "ReportDialog");
                    } else {
                        DelTipDialog.newInstance(item.getId())
                                .setOnDelFinishListener(() -> {
                                    // List.remove(Object) matches by equals, not by position, so
                                    // the right post is removed even if rows moved while the
                                    // dialog was open.
                                    mData.remove(item);
                                    mAdapter.notifyDataSetChanged();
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
            public void onLocationListener(Finds item) {
                // Routes from the device's current location to the post's address. The post's
                // coordinates arrive as strings and are parsed with Double.valueOf.
                NavigationDialog.newInstance(MyApp.getInstance().getLocationInfo().getLatitude(),
                        MyApp.getInstance().getLocationInfo().getLongitude(),
                        Double.valueOf(item.getAddress_latitude()), Double.valueOf(item.getAddress_longitude()))
                        .setShowBottom(true)
                        .setOutCancel(true)
                        .show(getChildFragmentManager(), "NavigationDialog");
            }

            @Override
            public void onFlowerListener(int pos, Finds item) {
                // After a successful send, the post is reloaded so the row shows the new state.
                // The follow-up dialog offering VIP or the WeChat id appears only when the result
                // reports a first send. Any failure starts the chain coin tip, then buy flowers,
                // then pay type, then PayResultActivity.
                SendFlowerDialog.newInstance(item.getId())
                        .setOnSendResultListener(new SendFlowerDialog.OnSendResultListener() {
                            @Override
                            public void onSuccess(SendFlowerResult result) {
                                // Must be set before findForId, because onFindForIdSuccess reads
                                // updatePos to know which row to replace.
                                updatePos = pos;
                                findByIdPresenter.findForId(item.getId());
                                if (result.isIs_first()) {
                                    SendFlowerResultDialog.newInstance(item.getUser_id(), item.getAvatar(),
                                            item.getUser_name(), result.getMsg())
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
                                                public void onShowWx(String wechat) {
                                                    WeChatDialog.newInstance(wechat)
                                                            .setMargin(60)
                                                            .setOutCancel(true)
                                                            .show(getChildFragmentManager());
                                                }
                                            })
                                            .setOutCancel(true)
                                            .show(getChildFragmentManager(), "SendFlowerResultDialog");
                                }
                            }

                            @Override
                            public void onError() {
                                FlowerCoinTipDialog.newInstance()
                                        .setViewClickListener(() -> BuyFlowerDialog.newInstance()
                                                .setOnClickPayListener(data -> PayTypeDialog.newInstance("flower",
                                                        data.getFlower_bi(), data.getPrice())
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
                        })
                        .setShowBottom(true)
                        .setOutCancel(true)
                        .show(getChildFragmentManager(), "SendFlowerDialog");
            }

            @Override
            public void onCommentListener(int pos) {
                // Type 1 with position -1 is a top-level comment on the post; replies use type 2
                // with the comment's position in comment_log.
                CommentDialog.newInstance(1, -1, mData.get(pos))
                        .setOnSendCommentListener(result -> {
                            // The row position is captured when the dialog opens and the post is
                            // reloaded after the comment is sent, the same pattern as for flowers.
                            updatePos = pos;
                            findByIdPresenter.findForId(mData.get(pos).getId());
                        })
                        .setDimAmout(0.0f)
                        .setShowBottom(true)
                        .setOutCancel(true)
                        .show(getChildFragmentManager());
            }

            @Override
            public void onReplyCommentListener(int pos, Finds finds, int commentPos) {
                // Type 2 with commentPos addresses a reply to that comment within the post.
                CommentDialog.newInstance(2, commentPos, finds)
                        .setOnSendCommentListener(result -> {
                            updatePos = pos;
                            findByIdPresenter.findForId(finds.getId());
                        })
                        .setDimAmout(0.0f)
                        .setShowBottom(true)
                        .setOutCancel(true)
                        .show(getChildFragmentManager());
            }

            @Override
            public void onVoiceListener(int pos, ImageView imageView) {
                // Stops every video and any voice that is playing, and restores the old row's
                // static icon, before playOnlineSound runs. For example, with nothing playing,
                // tapping row 3 plays it and sets curPos to 3. Tapping row 3 again stops the
                // player here, and playOnlineSound only resets curPos to -1, so the row stays
                // silent. A third tap plays it again.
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
                // The first entry of image_url is used as the voice clip's URL.
                String url = mData.get(pos).getImage_url()[0];
                playOnlineSound(pos, imageView, url);
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        onRefresh();
    }

    /**
     * The single voice player, or null when none is active. Only one clip plays at a time.
     */
    private MediaPlayer mediaPlayer;

    /**
     * 在线播放语音，再次点击同一条时停止
     *
     * @param soundUrl 语音url地址，可以是本地路径，也可以是网络地址
     */
    private void playOnlineSound(int pos, ImageView imageView, String soundUrl) {
        // The same row as the one last started means the user is toggling it off. onVoiceListener
        // has already stopped the player, so only the else branch runs.
        if (curPos != pos) {
            curPos = pos;
            curAnimalImageview = imageView;
            // The row icon animates while the clip plays. Every end path (completion, error,
            // IOException, onPause) sets it back to voice2.
            GlideUtil.showGif1(mContext, curAnimalImageview);
            try {
                mediaPlayer = new MediaPlayer(); //重新设置要播放的音频
                mediaPlayer.setDataSource(soundUrl);//声音的网址
                // prepareAsync returns at once, and the prepared listener set just below starts
                // playback when buffering ends.
                mediaPlayer.prepareAsync();//异步准备，准备完成后在回调中播放

                //当在线资源缓冲完毕后，开启播放
                mediaPlayer.setOnPreparedListener(mp -> mp.start());

                // On natural completion the player is released and curPos cleared, so the next tap
                // on this row starts it again instead of toggling it off.
                mediaPlayer.setOnCompletionListener(mp -> {
                    if (mp != null) {
                        mp.release();
                        mediaPlayer = null;
                        curPos = -1;
                        if (curAnimalImageview != null) {
                            curAnimalImageview.setImageResource(R.drawable.voice2);
                        }
                    }
                    Log.d("RecommendFragment", "onCompletion: play sound.");
                });

                // Returning false makes MediaPlayer call the completion listener as well, and that
                // listener releases mp.
                mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                    Log.d("RecommendFragment", "Play online sound onError: " + what + ", " + extra);
                    mediaPlayer = null;
                    curPos = -1;
                    if (curAnimalImageview != null) {
                        curAnimalImageview.setImageResource(R.drawable.voice2);
                    }
                    return false;
                });
            } catch (IOException e) {
                Log.e("RecommendFragment", "url: ", e);
                mediaPlayer.release();
                mediaPlayer = null;
                curPos = -1;
                if (curAnimalImageview != null) {
                    curAnimalImageview.setImageResource(R.drawable.voice2);
                }
            }
        } else {
            // The toggle-off case: clearing curPos lets the next tap on this row play again.
            curPos = -1;
        }
    }

    /**
     * Row whose voice clip is active, or -1 when none.
     */
    private int curPos = -1;
    /**
     * Icon currently showing the playing animation, or null.
     */
    private ImageView curAnimalImageview;

    /**
     * Restarts from page 1. The empty view is chosen before clearing: if rows were showing, it
     * stays hidden while reloading so the placeholder doesn't flash, and onLoad turns it on if the
     * result comes back empty.
     */
    @Override
    public void onRefresh() {
        page = 1;
        if (ListUtil.isEmpty(mData)) {
            mAdapter.isUseEmpty(true);
        } else {
            mAdapter.isUseEmpty(false);
        }
        mData.clear();
        mAdapter.notifyDataSetChanged();
        switch (flag) {
            case 0:
                mPresenter.findList("follow", null, null, page);
                break;
            case 1:
                mPresenter.findList("rec", null, null, page);
                break;
            case 2:
                // Nearby uses the current location's city, read at request time; before the first fix, the tab's own city.
                String cityName = MyApp.getInstance().getLocationInfo() != null ? MyApp.getInstance().getLocationInfo().getCityName() : this.cityName;
                mPresenter.findList("nearby", null, cityName, page);
                break;
        }
    }

    /**
     * Requests the current value of page without resetting it. onFindListSuccess advances the page
     * only after rows arrive.
     */
    @Override
    public void onLoadMore() {
        switch (flag) {
            case 0:
                mPresenter.findList("follow", null, null, page);
                break;
            case 1:
                mPresenter.findList("rec", null, null, page);
                break;
            case 2:
                String cityName = MyApp.getInstance().getLocationInfo() != null ? MyApp.getInstance().getLocationInfo().getCityName() : this.cityName;
                mPresenter.findList("nearby", null, cityName, page);
                break;
        }
    }

    /**
     * For example, a refresh that returns 10 rows appends them and moves page from 1 to 2. A
     * following load-more that returns nothing shows a toast and leaves page at 2.
     */
    @Override
    public void onFindListSuccess(HttpResult<List<Finds>> result) {
        List<Finds> data = result.getData();
        if (!ListUtil.isEmpty(data)) {
            mData.addAll(data);
            mAdapter.notifyDataSetChanged();
            page++;
        } else {
            showToast("没有更多数据了~");
        }
        // Runs on both branches so the refresh and load-more indicators stop in every case.
        onLoad();
    }

    /**
     * A failed request also ends the spinners. page is unchanged, so a retry asks for the same
     * page.
     */
    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
        onLoad();
    }

    /**
     * Shows the empty view if nothing was loaded. swipeToLoad is null-checked because
     * RecommendFragment_ViewBinding.unbind clears it, and a reply can arrive after that.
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
    }

    /**
     * "refresh" reloads the whole list. "refresh_one" carries a row position as its data and
     * reloads just that post.
     */
    @Override
    public void onEvent(Event event) {
        super.onEvent(event);
        switch (event.getAction()) {
            case "refresh":
                onRefresh();
                break;
            case "refresh_one":
                updatePos = (int) event.getData();
                findByIdPresenter.findForId(mData.get(updatePos).getId());
                break;
        }
    }

    /**
     * Stops video and voice while the fragment is not visible, and restores the icon to its static
     * state.
     */
    @Override
    public void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Nothing plays now, so the next tap on that row plays it again.
        curPos = -1;
        if (curAnimalImageview != null) {
            curAnimalImageview.setImageResource(R.drawable.voice2);
            curAnimalImageview = null;
        }
    }

    /**
     * findByIdPresenter is created in this class rather than as mPresenter, so it is detached
     * here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Jzvd.releaseAllVideos();
        if (findByIdPresenter != null) {
            findByIdPresenter.detachView();
        }
    }

    @Override
    public void onFindForIdSuccess(HttpResult<Finds> result) {
        Finds data = result.getData();
        // updatePos is a single slot: the row written is whichever position was set last before
        // this response, and only while it still holds that post; a list reloaded meanwhile
        // already shows it fresh.
        if (updatePos < mData.size() && mData.get(updatePos).getId() == data.getId()) {
            mData.set(updatePos, data);
        }
        // Runs whether or not a row was replaced.
        mAdapter.notifyDataSetChanged();
    }
}
