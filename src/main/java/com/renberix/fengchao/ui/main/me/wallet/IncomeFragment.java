/*
 * Shows the user's income records as a paged list that reloads on pull-down and loads further
 * pages on pull-up or when scrolling stops at the bottom. page always names the next page to ask
 * for: refresh sets it to 1 and clears the rows, and each reply with rows appends them and raises
 * it by one. Every reply posts the balance under "showFlowerCoin", and onLoad ends the spinners on
 * success or error.
 */
package com.renberix.fengchao.ui.main.me.wallet;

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
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.Income;
import com.renberix.fengchao.model.Wallet;
import com.renberix.fengchao.ui.main.contract.WalletIncomeContract;
import com.renberix.fengchao.ui.main.me.adapter.IncomeAdapter;
import com.renberix.fengchao.ui.main.presenter.WalletIncomePresenter;
import com.renberix.fengchao.utils.EventBusUtils;
import com.renberix.fengchao.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallet's income tab: a paged list of income records (myIncome), in the form of
 * IncomeMoneyFragment.
 */
public class IncomeFragment extends BaseFragment<WalletIncomePresenter> implements WalletIncomeContract.IView, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;

    @BindView(R.id.swipe_to_load)
    SwipeToLoadLayout swipeToLoad;
    private IncomeAdapter mAdapter;
    /**
     * The same list instance is given to the adapter; changes here are followed by
     * notifyDataSetChanged.
     */
    private List<Income> mData = new ArrayList<>();
    /**
     * Example: refresh requests 1, a reply with rows moves it to 2, an empty reply leaves it at 2.
     */
    private int page = 1;

    public static IncomeFragment newInstance() {
        Bundle bundle = new Bundle();
        IncomeFragment fragment = new IncomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter = new WalletIncomePresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        mAdapter = new IncomeAdapter(getContext(), R.layout.item_wallet_income, mData);
        View view = getLayoutInflater().inflate(R.layout.view_empty, null);
        TextView tvTip = view.findViewById(R.id.tv_tip);
        tvTip.setText("暂无收益记录~");
        mAdapter.setEmptyView(view);
        recyclerView.setAdapter(mAdapter);
        swipeToLoad.setOnRefreshListener(this);
        swipeToLoad.setOnLoadMoreListener(this);
        // Reaching the bottom with no further downward scroll (direction 1) switches the layout
        // into load-more, just like a pull-up.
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

    @Override
    protected void loadData() {
        super.loadData();
        // The initial load reuses the refresh path; with no rows yet, the empty view is shown.
        onRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_income;
    }

    /**
     * 下拉刷新，重置列表
     */
    @Override
    public void onRefresh() {
        page = 1;
        // Checked before the clear: when rows were showing, the empty tip stays hidden during the
        // reload so it does not appear briefly; onLoad re-enables it if the reply is empty.
        if (ListUtil.isEmpty(mData)) {
            mAdapter.isUseEmpty(true);
        } else {
            mAdapter.isUseEmpty(false);
        }
        mData.clear();
        mAdapter.notifyDataSetChanged();
        mPresenter.incomeList(page);
    }

    /**
     * 获取更多数据
     */
    @Override
    public void onLoadMore() {
        // Repeats the same page number after an empty reply, since only replies with rows advance
        // it.
        mPresenter.incomeList(page);
    }

    @Override
    public void onWalletIncomeSuccess(HttpResult<Wallet> httpResult) {
        Wallet wallet = httpResult.getData();
        // The balance is sent even when the page brings no rows.
        EventBusUtils.sendEvent(new Event<>("showFlowerCoin", wallet.getBalance()));
        if (!ListUtil.isEmpty(wallet.getList())) {
            mData.addAll(wallet.getList());
            mAdapter.notifyDataSetChanged();
            page++;
        } else {
            // Also shown when the first page after a refresh is empty.
            showToast("没有更多数据了~");
        }
        onLoad();
    }

    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
        // Leaves page unchanged, so the next attempt requests the same page.
        onLoad();
    }

    /**
     * 加载完成
     */
    private void onLoad() {
        if (ListUtil.isEmpty(mData)) {
            mAdapter.isUseEmpty(true);
            mAdapter.notifyDataSetChanged();
        }
        // The field becomes null after unbind, so a late reply must not touch it.
        if (null != swipeToLoad) {
            swipeToLoad.setLoadingMore(false);
            swipeToLoad.setRefreshing(false);
        }
    }
}
