/*
 * Shows a header with flower, follow and notification counters over a paged list of MessageComment
 * entries, with pull-to-refresh and load-more from SwipeToLoadLayout. initView builds the adapter,
 * header and empty view, and initListener wires clicks and scrolling before starting the first
 * load, so it relies on mHeadViewHolder and mAdapter from initView and on mPresenter from
 * initData. onMessageListSuccess fills the header on page 1 and appends comments, and both it and
 * showError finish in onLoad.
 */
package com.renberix.fengchao.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.renberix.fengchao.R;
import com.renberix.fengchao.base.BaseFragment;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.Message;
import com.renberix.fengchao.model.MessageComment;
import com.renberix.fengchao.ui.main.contract.MessageListContract;
import com.renberix.fengchao.ui.main.find.FindsDetailActivity;
import com.renberix.fengchao.ui.main.me.fans.FansActivity;
import com.renberix.fengchao.ui.main.message.MessageDetailActivity;
import com.renberix.fengchao.ui.main.message.adapter.MessageAdapter;
import com.renberix.fengchao.ui.main.presenter.MessageListPresenter;
import com.renberix.fengchao.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */
public class MessageFragment extends BaseFragment<MessageListPresenter> implements MessageListContract.IView, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.ll_title)
    LinearLayout llTitle;

    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_to_load)
    SwipeToLoadLayout swipeToLoad;
    private MessageAdapter mAdapter;
    /**
     * Handed to MessageAdapter at construction; the fragment only changes it in place with clear
     * and addAll, each followed by notifyDataSetChanged.
     */
    private List<MessageComment> messageComments = new ArrayList<>();
    /**
     * Next page to ask for: onRefresh sets it to 1, and it rises by one only when a page brings
     * comments, so after an empty page onLoadMore asks for the same page again.
     */
    private int page = 1;
    private Message mData;

    private HeadViewHolder mHeadViewHolder;


    public static MessageFragment newInstance() {
        Bundle bundle = new Bundle();
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initData() {
        super.initData();
        mPresenter = new MessageListPresenter(this);
    }


    @Override
    protected void initView() {
        super.initView();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        mAdapter = new MessageAdapter(getContext(), R.layout.item_message, messageComments);
        // Inflated against recyclerView for its layout params but not attached, since the adapter
        // adds it as a header.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.view_message_header, recyclerView, false);
        mHeadViewHolder = new HeadViewHolder(headerView);
        mAdapter.addHeaderView(headerView);
        // Inflated with no parent, so the layout params are set by hand on the next line: full
        // width, height of its content.
        View emptyView = getLayoutInflater().inflate(R.layout.view_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tvTip = emptyView.findViewById(R.id.tv_tip);
        tvTip.setText("还没收到评论，去和大家互动吧");
        mAdapter.setEmptyView(emptyView);
        mAdapter.setHeaderAndEmpty(true);
        recyclerView.setAdapter(mAdapter);
        llTitle.setAlpha(0);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // mDistanceY is the running sum of dy, how far the list has scrolled from the top.
                // The float cast avoids integer division, which would give 0 below titleHeight:
                // with llTitle's bottom at 120 px, 60 px gives alpha 0.5, and past 120 the title
                // stays opaque.
                mDistanceY += dy;
                int titleHeight = llTitle.getBottom();//头部标题栏高度
                if (mDistanceY <= titleHeight) {
                    float alpha = (float) mDistanceY / titleHeight;
                    llTitle.setAlpha(alpha);
                } else {
                    llTitle.setAlpha(1f);
                }
            }
        });

    }

    private int mDistanceY = 0;

    @Override
    protected void initListener() {
        super.initListener();
        // The flower and notification entries open the same MessageDetailActivity and differ only
        // in msgType, 4 or 5.
        mHeadViewHolder.llMessageFlower.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putInt("msgType", 4);
            startActivity(MessageDetailActivity.class, bundle);
        });
        mHeadViewHolder.llMessageFollow.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_read", true);
            startActivity(FansActivity.class, bundle);
        });
        mHeadViewHolder.llMessageNotify.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putInt("msgType", 5);
            startActivity(MessageDetailActivity.class, bundle);
        });
        swipeToLoad.setOnRefreshListener(this);
        swipeToLoad.setOnLoadMoreListener(this);
        // Direction 1 checks downward: when scrolling stops and the list cannot move further down,
        // load-more starts without a pull. A list too short to scroll also fails this check, so
        // any idle state there starts it too.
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

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            // The click position indexes messageComments directly to get the find id; the same
            // position is passed on as pos.
            bundle.putInt("find_id", messageComments.get(position).getFind_id());
            bundle.putInt("pos", position);
            startActivity(FindsDetailActivity.class, bundle);
        });
        loadData();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }


    /**
     * Left empty without calling super, so visibility hints do nothing for this fragment.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    @Override
    protected void loadData() {
        super.loadData();
        onRefresh();
    }


    @Override
    public void onRefresh() {
        page = 1;
        // Decided before clearing: the empty view is allowed only if the list was already empty,
        // so clearing a filled list does not show the empty tip while the reload is pending;
        // onLoad turns it back on if nothing arrives.
        if (ListUtil.isEmpty(messageComments)) {
            mAdapter.isUseEmpty(true);
        } else {
            mAdapter.isUseEmpty(false);
        }
        messageComments.clear();
        mAdapter.notifyDataSetChanged();
        mPresenter.messageList(page);
    }

    @Override
    public void onLoadMore() {
        mPresenter.messageList(page);
    }

    @Override
    public void onMessageListSuccess(HttpResult<Message> result) {
        Message message = result.getData();
        // Header counters are refreshed only by the first page; a count of 0 hides its badge, and
        // any other value, such as 3, is shown as text.
        if (page == 1) {
            if (message.getSend_flower_num() == 0) {
                mHeadViewHolder.tvFlowerNum.setVisibility(View.GONE);
            } else {
                mHeadViewHolder.tvFlowerNum.setVisibility(View.VISIBLE);
                mHeadViewHolder.tvFlowerNum.setText(String.valueOf(message.getSend_flower_num()));
            }
            if (message.getFollow_num() == 0) {
                mHeadViewHolder.tvFollowNum.setVisibility(View.GONE);
            } else {
                mHeadViewHolder.tvFollowNum.setVisibility(View.VISIBLE);
                mHeadViewHolder.tvFollowNum.setText(String.valueOf(message.getFollow_num()));
            }
            if (message.getNew_num() == 0) {
                mHeadViewHolder.tvNotifyNum.setVisibility(View.GONE);
            } else {
                mHeadViewHolder.tvNotifyNum.setVisibility(View.VISIBLE);
                mHeadViewHolder.tvNotifyNum.setText(String.valueOf(message.getNew_num()));
            }
        }
        // Comments are appended only when the page has some, and only then does page advance; an
        // empty page, even page 1, shows the no-more-data toast.
        if (!ListUtil.isEmpty(message.getCommentList())) {
            messageComments.addAll(message.getCommentList());
            mAdapter.notifyDataSetChanged();
            page++;
        } else {
            showToast("没有更多数据了~");
        }
        onLoad();
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        onLoad();
    }

    /**
     * Shows the empty view once nothing is loaded, then stops both the load-more and refresh
     * indicators, whichever one started the request.
     */
    private void onLoad() {
        if (ListUtil.isEmpty(messageComments)) {
            mAdapter.isUseEmpty(true);
            mAdapter.notifyDataSetChanged();

        }
        if (swipeToLoad != null) {
            swipeToLoad.setLoadingMore(false);
            swipeToLoad.setRefreshing(false);
        }
    }


    class HeadViewHolder {
        @BindView(R.id.tv_flower_num)
        TextView tvFlowerNum;
        @BindView(R.id.ll_message_flower)
        LinearLayout llMessageFlower;
        @BindView(R.id.tv_follow_num)
        TextView tvFollowNum;
        @BindView(R.id.ll_message_follow)
        LinearLayout llMessageFollow;
        @BindView(R.id.tv_notify_num)
        TextView tvNotifyNum;
        @BindView(R.id.ll_message_notify)
        LinearLayout llMessageNotify;

        HeadViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
