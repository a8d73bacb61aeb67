/*
 * Shows the user's flower-coin recharge history as a paged list with pull-to-refresh and
 * load-more, backed by FlowerListBuyPresenter. A refresh resets `page` to 1, clears `mData` and
 * requests page 1. Each success appends the returned list and advances `page`, and it also
 * publishes the account's total flower count as a "showFlowerCoin" event. A "refresh_flower_coin"
 * event triggers the same refresh. Success and error both end in `onLoad`, which stops the
 * spinners and turns the empty tip on when the list is empty.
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
import com.renberix.fengchao.ui.main.contract.FlowerListBuyContract;
import com.renberix.fengchao.ui.main.me.adapter.FlowerCoinHistoryAdapter;
import com.renberix.fengchao.ui.main.presenter.FlowerListBuyPresenter;
import com.renberix.fengchao.utils.EventBusUtils;
import com.renberix.fengchao.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class BuyFlowerFragment extends BaseFragment<FlowerListBuyPresenter> implements FlowerListBuyContract.IView, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_to_load)
    SwipeToLoadLayout swipeToLoad;
    private FlowerCoinHistoryAdapter mAdapter;

    /**
     * This is the list handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<FlowerCoinHistory> mData = new ArrayList<>();
    /**
     * The next page to request. It resets to 1 on refresh and grows only after a non-empty page.
     */
    private int page = 1;

    public static BuyFlowerFragment newInstance() {
        Bundle bundle = new Bundle();
        BuyFlowerFragment fragment = new BuyFlowerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter = new FlowerListBuyPresenter(this);

    }

    @Override
    protected void initView() {
        super.initView();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        mAdapter = new FlowerCoinHistoryAdapter(getContext(), R.layout.item_flower_coin_history, mData, false);
        View view = getLayoutInflater().inflate(R.layout.view_empty, null);
        TextView tvTip = view.findViewById(R.id.tv_tip);
        tvTip.setText("暂无充值记录~");
        mAdapter.setEmptyView(view);
        recyclerView.setAdapter(mAdapter);

        swipeToLoad.setOnRefreshListener(this);
        swipeToLoad.setOnLoadMoreListener(this);
        //滑动到底部停止时自动加载更多
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops and the list can't move further down, the layout is put
                // into its loading-more state, the same as a pull-up gesture.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    swipeToLoad.setLoadingMore(true);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_flower_coin;
    }

    @Override
    protected void loadData() {
        super.loadData();
        onRefresh();
    }

    @Override
    public void onEvent(Event event) {
        super.onEvent(event);
        // FlowerCoinActivity sends this action after pay type 1 is chosen. The history then
        // reloads from page 1.
        if (event.getAction().equals("refresh_flower_coin")) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        // The check is made before clearing. A list that had rows hides the empty tip during the
        // reload, and onLoad re-enables it if the result is empty.
        if (ListUtil.isEmpty(mData)) {
            mAdapter.isUseEmpty(true);
        } else {
            mAdapter.isUseEmpty(false);
        }
        mData.clear();
        mAdapter.notifyDataSetChanged();
        mPresenter.buyFlowerList(page);
    }

    @Override
    public void onLoadMore() {
        // This requests the current `page`, which is already one past the last page that loaded.
        mPresenter.buyFlowerList(page);
    }


    @Override
    public void onbuyFlowerListSuccess(HttpResult<FlowerCoin> flowerCoinHttpResult) {
        FlowerCoin flowerCoin = flowerCoinHttpResult.getData();
        // The total is sent before the list check, so the balance shown by FlowerCoinActivity
        // updates even when the page holds no rows. `getData()` must not be null here.
        EventBusUtils.sendEvent(new Event<>("showFlowerCoin", flowerCoin.getAll_flower_num()));
        // On an empty or null list, `page` is not advanced, so the next load-more requests the
        // same page.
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
        if (ListUtil.isEmpty(mData)) {
            mAdapter.isUseEmpty(true);
            mAdapter.notifyDataSetChanged();
        }
        // `swipeToLoad` is null once the binding is cleared, so a late response still finishes
        // without touching it.
        if (swipeToLoad != null) {
            swipeToLoad.setLoadingMore(false);
            swipeToLoad.setRefreshing(false);
        }
    }


}
