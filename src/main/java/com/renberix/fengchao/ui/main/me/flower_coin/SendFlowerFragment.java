/*
 * Shows a paged list of flower-coin history records for the sending side, fetched through
 * FlowerListSendPresenter, with pull-to-refresh and load-more. onRefresh resets page to 1, clears
 * mData and requests page 1, and onLoadMore requests the current page. Each successful response
 * broadcasts the total as a "showFlowerCoin" event, appends its records to mData and advances
 * page. Success and error both end in onLoad, which restores the empty view when nothing is listed
 * and stops both spinners. mData is the adapter's own list, so it is changed in place and never
 * replaced.
 */
package com.renberix.fengchao.ui.main.me.flower_coin;

import android.os.Bundle;
import android.view.View;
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
import com.renberix.fengchao.base.BaseFragment;
import com.renberix.fengchao.model.Event;
import com.renberix.fengchao.model.FlowerCoin;
import com.renberix.fengchao.model.FlowerCoinHistory;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.ui.main.contract.FlowerListSendContract;
import com.renberix.fengchao.ui.main.me.adapter.FlowerCoinHistoryAdapter;
import com.renberix.fengchao.ui.main.presenter.FlowerListSendPresenter;
import com.renberix.fengchao.utils.EventBusUtils;
import com.renberix.fengchao.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class SendFlowerFragment extends BaseFragment<FlowerListSendPresenter> implements FlowerListSendContract.IView, OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_to_load)
    SwipeToLoadLayout swipeToLoad;

    private FlowerCoinHistoryAdapter mAdapter;
    private List<FlowerCoinHistory> mData = new ArrayList<>();
    /**
     * Next page to request: it starts at 1 and grows only after a non-empty page arrives, so an
     * empty or failed response leaves the same page to be asked for again.
     */
    private int page = 1;

    public static SendFlowerFragment newInstance() {
        Bundle args = new Bundle();
        SendFlowerFragment fragment = new SendFlowerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_flower_coin;
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter is created here, before loadData calls onRefresh, which uses it.
        mPresenter = new FlowerListSendPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);

        // The adapter is given mData itself, so the clear and addAll calls below followed by
        // notifyDataSetChanged are what update the list on screen.
        mAdapter = new FlowerCoinHistoryAdapter(getContext(), R.layout.item_flower_coin_history, mData, true);
        View view = getLayoutInflater().inflate(R.layout.view_empty, null);
        TextView tv_tip = view.findViewById(R.id.tv_tip);
        tv_tip.setText("暂无消费记录~");
        mAdapter.setEmptyView(view);
        recyclerView.setAdapter(mAdapter);

        swipeToLoad.setOnRefreshListener(this);
        swipeToLoad.setOnLoadMoreListener(this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //滑动到底部
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    swipeToLoad.setLoadingMore(true);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;

        // The empty view stays enabled only if the list was already empty; with records showing it
        // is switched off, so clearing the list while page 1 loads does not flash the "no records"
        // tip.
        if (ListUtil.isEmpty(mData)) {
            mAdapter.isUseEmpty(true);
        } else {
            mAdapter.isUseEmpty(false);
        }

        mData.clear();
        mAdapter.notifyDataSetChanged();
        mPresenter.flowerSendList(page);
    }

    @Override
    public void onLoadMore() {
        mPresenter.flowerSendList(page);
    }

    @Override
    public void onflowerSendListSuccess(HttpResult<FlowerCoin> result) {
        FlowerCoin flowerCoin = result.getData();
        // The total is broadcast on every successful page, not only on the first.
        EventBusUtils.sendEvent(new Event<>("showFlowerCoin", flowerCoin.getAll_flower_num()));

        // An empty page only shows the "no more data" toast; page is not advanced, so the next
        // load-more asks for it again.
        if (!ListUtil.isEmpty(flowerCoin.getList())) {
            mData.addAll(flowerCoin.getList());
            mAdapter.notifyDataSetChanged();
            page++;
        } else {
            showToast("没有更多数据了~");
        }
        onLoad();
    }

    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
        onLoad();
    }

    private void onLoad() {
        // The empty view is switched back on only when the list is still empty after the request
        // has finished.
        if (ListUtil.isEmpty(mData)) {
            mAdapter.isUseEmpty(true);
            mAdapter.notifyDataSetChanged();
        }

        // The response can arrive after unbind has cleared this field, hence the null check before
        // stopping the spinners.
        if (swipeToLoad != null) {
            swipeToLoad.setLoadingMore(false);
            swipeToLoad.setRefreshing(false);
        }
    }
}
