/*
 * Shows a paged list of the user's fans with pull-to-refresh and load-more, and lets the user
 * follow a fan back or unfollow after a confirm dialog. MyFansPresenter fetches pages of fans into
 * mData, which the adapter displays directly. FocusPresenter sends follow and unfollow requests,
 * and each success reloads the list from page 1. The page counter is reset by onRefresh and
 * advances only when a fetch returns rows. Every reply, success or error, ends in onLoad, which
 * stops the spinners.
 */
package com.renberix.fengchao.ui.main.me.fans.fragment;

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
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.MyFans;
import com.renberix.fengchao.ui.main.contract.FocusContract;
import com.renberix.fengchao.ui.main.contract.MyFansContract;
import com.renberix.fengchao.ui.main.find.PersonalActivity;
import com.renberix.fengchao.ui.main.me.adapter.MyFansAdapter;
import com.renberix.fengchao.ui.main.me.fans.FollowDialog;
import com.renberix.fengchao.ui.main.presenter.FocusPresenter;
import com.renberix.fengchao.ui.main.presenter.MyFansPresenter;
import com.renberix.fengchao.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class FansListFragment extends BaseFragment<MyFansPresenter> implements
        MyFansContract.IView, FocusContract.IView, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_to_load)
    SwipeToLoadLayout swipeToLoad;

    /**
     * The adapter shares this list, so any change here must be followed by notifyDataSetChanged.
     */
    private List<MyFans> mData = new ArrayList<>();
    private MyFansAdapter mAdapter;
    /**
     * Next page to request, starting at 1.
     */
    private int page = 1;
    private FocusPresenter focusPresenter;
    private boolean is_read;


    public static FansListFragment newInstance(boolean is_read) {

        Bundle args = new Bundle();
        args.putBoolean("is_read", is_read);
        FansListFragment fragment = new FansListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fans_list;
    }

    @Override
    protected void initData() {
        super.initData();
        is_read = getArguments().getBoolean("is_read");
        mPresenter = new MyFansPresenter(this);
        focusPresenter = new FocusPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        //display type为1  粉丝页面
        mAdapter = new MyFansAdapter(getContext(), R.layout.item_my_fans, mData, 1);
        // The adapter shows this empty view only while isUseEmpty is on.
        View view = getLayoutInflater().inflate(R.layout.view_empty, null);
        ((TextView) view.findViewById(R.id.tv_tip)).setText("还没有一个粉丝呢，去发些有趣的内容吧！~");
        mAdapter.setEmptyView(view);
        recyclerView.setAdapter(mAdapter);
        swipeToLoad.setOnRefreshListener(this);
        swipeToLoad.setOnLoadMoreListener(this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once scrolling stops with no room left to scroll down, the load-more spinner
                // starts, and the listener set above then calls onLoadMore.
                if (newState ==  RecyclerView.SCROLL_STATE_IDLE) {
                    boolean bottom = !ViewCompat.canScrollVertically(recyclerView, 1);
                    if (bottom) {
                        swipeToLoad.setLoadingMore(true);
                    }
                }
            }
        });

        // Opens the tapped fan's profile, passing that fan's user id.
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            Bundle bundle = new Bundle();
            bundle.putInt("user_id", mData.get(position).getUser_id());
            startActivity(PersonalActivity.class, bundle);
        });
    }

    @Override
    protected void initListener() {
        super.initListener();

        mAdapter.setOnClickListener(new MyFansAdapter.OnClickListener() {
            @Override
            public void focus(MyFans myFans) {
                focusPresenter.focus(myFans.getUser_id());
            }

            @Override
            public void cancelFocus(MyFans myFans) {
                //粉丝页面取消关注
                FollowDialog.newInstance(2)
                        .setTitle("确定不再关注TA了吗")
                        .setViewClickListener(new FollowDialog.ViewClickListener() {
                            @Override
                            public void onConfirm(int flag) {
                                focusPresenter.cancelFocus(myFans.getUser_id());
                            }
                        })
                        .setOutCancel(true)
                        .setMargin(60)
                        .show(getChildFragmentManager(), "FollowDialog");
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        // This is decided before clearing: an empty list keeps the empty view during the reload,
        // while a filled list hides it so it does not flash before the first page arrives.
        if (ListUtil.isEmpty(mData)) {
            mAdapter.isUseEmpty(true);
        } else {
            mAdapter.isUseEmpty(false);
        }
        mData.clear();
        mAdapter.notifyDataSetChanged();
        mPresenter.fans(0, page, is_read);
    }

    @Override
    public void onLoadMore() {
        // Requests the current value of page, which onFansSuccess has already moved past the last
        // loaded page; after one successful page this asks for page 2.
        mPresenter.fans(0, page, is_read);
    }

    @Override
    public void onFansSuccess(HttpResult<List<MyFans>> result) {
        // An empty result leaves page unchanged, so the next load-more asks for the same page
        // again.
        if (!ListUtil.isEmpty(result.getData())) {
            mData.addAll(result.getData());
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
        // Errors also stop the spinners, so a failed fetch does not leave them running.
        onLoad();
    }

    private void onLoad() {
        // The empty view is turned on only when nothing has loaded, for example when the first
        // page has no rows.
        if (ListUtil.isEmpty(mData)) {
            mAdapter.isUseEmpty(true);
            mAdapter.notifyDataSetChanged();
        }
        // swipeToLoad is set to null when the view is unbound, so a reply that arrives after that
        // skips the spinners.
        if (swipeToLoad != null) {
            swipeToLoad.setLoadingMore(false);
            swipeToLoad.setRefreshing(false);
        }
    }

    @Override
    public void onFocusSuccess(HttpResult<String> result) {
        showToast(result.getData());
        // The whole list reloads from page 1 to show the changed follow state.
        onRefresh();
    }

    @Override
    public void onCancelFocusSuccess(HttpResult<String> result) {
        showToast(result.getData());
        onRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // focusPresenter is built in initData, so it is detached here when the fragment is
        // destroyed.
        if (focusPresenter != null) {
            focusPresenter.detachView();
        }
    }
}
