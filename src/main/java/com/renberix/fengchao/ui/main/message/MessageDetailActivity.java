/*
 * Shows one type of message as a paged list that supports pull-to-refresh and load-more. The type
 * comes from the intent extra "msgType". initData reads the type and creates the presenter.
 * initView builds the adapter, plus a title and empty-view text chosen by type. loadData starts
 * the first refresh. Each successful response appends its items to mData and moves page forward.
 * mData is the list handed to the adapter, so the activity only mutates it and notifies. onLoad
 * ends both loading states after a success or an error.
 */
package com.renberix.fengchao.ui.main.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.renberix.fengchao.R;
import com.renberix.fengchao.base.BaseActivity;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.MessageComment;
import com.renberix.fengchao.ui.main.contract.MessageDetailListContract;
import com.renberix.fengchao.ui.main.message.adapter.MessageDetailAdapter;
import com.renberix.fengchao.ui.main.presenter.MessageDetailListPresenter;
import com.renberix.fengchao.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageDetailActivity extends BaseActivity<MessageDetailListPresenter> implements MessageDetailListContract.IView, OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_to_load)
    SwipeToLoadLayout swipeToLoad;

    private int msgType;
    private MessageDetailAdapter mAdapter;
    private List<MessageComment> mData = new ArrayList<>();
    /**
     * page is the next page to request. It starts at 1, is reset by refresh, and rises only when a
     * non-empty page arrives.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    public void initData() {
        super.initData();
        // getExtras() must be non-null here. A missing key gives 0, which matches no case below.
        msgType = getIntent().getExtras().getInt("msgType");
        mPresenter = new MessageDetailListPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        // The adapter is given mData itself. Later code fills that list and only calls
        // notifyDataSetChanged.
        mAdapter = new MessageDetailAdapter(mContext, R.layout.item_message, msgType, mData);
        View emptyView = getLayoutInflater().inflate(R.layout.view_empty, null);
        TextView  tvEmpty = emptyView.findViewById(R.id.tv_tip);
        tvEmpty.setText("暂无消息内容~");
        // Types other than 3, 4 and 5 keep the layout's title and the generic tip.
        switch (msgType) {
            case 3: // 关注
                tvTitle.setText("关注");
                break;
            case 4: // 收花
                tvTitle.setText("收花");
                tvEmpty.setText("还没收到任何花呢，去发些有趣的内容吧！");
                break;
            case 5: // 系统消息
                tvTitle.setText("系统消息");
                tvEmpty.setText("暂无通知消息");
                break;
        }
        mAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(mAdapter);
        swipeToLoad.setOnRefreshListener(this);
        swipeToLoad.setOnLoadMoreListener(this);
        // 上拉加载
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 只有没有再用可滚动并且当前是停止状态了才算真正滑动到底部。
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    // Entering the loading-more state here is how reaching the bottom starts a
                    // load. onLoad clears that state afterwards.
                    swipeToLoad.setLoadingMore(true);
                }
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        ivBack.setOnClickListener(v -> finish());
    }

    @Override
    public void loadData() {
        super.loadData();
        // The first load reuses the refresh path, so it always requests page 1.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        // The empty view stays on only if the list was already empty. This keeps it from flashing
        // while existing rows are reloaded. onLoad turns it back on if the result is empty.
        if (ListUtil.isEmpty(mData)) {
            mAdapter.isUseEmpty(true);
        } else {
            mAdapter.isUseEmpty(false);
        }
        mData.clear();
        mAdapter.notifyDataSetChanged();
        mPresenter.messageDetailList(msgType, page);
    }

    @Override
    public void onLoadMore() {
        // page already points past the last loaded page. After page 1 arrives, page is 2, so this
        // requests 2.
        mPresenter.messageDetailList(msgType, page);
    }

    @Override
    public void onMessageDetailListSuccess(HttpResult<List<MessageComment>> response) {
        List<MessageComment> items = response.getData();
        // A null or empty page leaves page unchanged, so the next load-more asks for the same
        // number again.
        if (!ListUtil.isEmpty(items)) {
            mData.addAll(items);
            mAdapter.notifyDataSetChanged();
            page ++;
        } else {
            showToast("没有更多数据了~");
        }
        // Both branches end the refresh and load-more states.
        onLoad();
    }

    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
        // Failures end the loading states too, so the spinners do not hang.
        onLoad();
    }

    private void onLoad() {
        if (ListUtil.isEmpty(mData)) {
            mAdapter.isUseEmpty(true);
            mAdapter.notifyDataSetChanged();
        }
        // swipeToLoad is null after the binding's unbind, so a response that arrives late must not
        // touch it.
        if (swipeToLoad != null) {
            swipeToLoad.setLoadingMore(false);
            swipeToLoad.setRefreshing(false);
        }
    }
}
