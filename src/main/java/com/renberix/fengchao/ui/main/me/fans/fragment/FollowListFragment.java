/*
 * Shows the current user's followed accounts as a paged list with pull-to-refresh, load-more and
 * unfollow. MyFollowPresenter fetches pages and FocusPresenter sends unfollow requests; both
 * report back through this fragment's view callbacks. loadData and each refresh reset `page` to 1,
 * clear `mData` and request the first page. Each successful page is appended to `mData`, which is
 * the same list the adapter draws, and advances `page`. Success, error and unfollow callbacks all
 * end in `onLoad`, which stops the spinners and turns the empty tip on when nothing is shown.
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
import com.renberix.fengchao.ui.main.contract.MyFollowContract;
import com.renberix.fengchao.ui.main.find.PersonalActivity;
import com.renberix.fengchao.ui.main.me.adapter.MyFansAdapter;
import com.renberix.fengchao.ui.main.me.fans.FollowDialog;
import com.renberix.fengchao.ui.main.presenter.FocusPresenter;
import com.renberix.fengchao.ui.main.presenter.MyFollowPresenter;
import com.renberix.fengchao.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class FollowListFragment extends BaseFragment<MyFollowPresenter> implements MyFollowContract.IView, FocusContract.IView, OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_to_load)
    SwipeToLoadLayout swipeToLoad;

    private MyFansAdapter mAdapter;
    /**
     * Passed to the adapter in initView and changed in place by clear and addAll, so the adapter
     * needs notifyDataSetChanged after each change.
     */
    private List<MyFans> mData = new ArrayList<>();
    private FocusPresenter focusPresenter;
    /**
     * The next page to request: 1 after a refresh, and advanced only when a page comes back
     * non-empty.
     */
    private int page = 1;


    public static FollowListFragment newInstance() {
        Bundle bundle = new Bundle();
        FollowListFragment fragment = new FollowListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter = new MyFollowPresenter(this);
        // Held apart from mPresenter, so it is detached by hand in onDestroy.
        focusPresenter = new FocusPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        // The adapter keeps this `mData` reference, so the fragment must mutate the list rather
        // than replace it.
        mAdapter = new MyFansAdapter(getContext(), R.layout.item_my_fans, mData, 2);
        View view = getLayoutInflater().inflate(R.layout.view_empty, null);
        TextView tvTip = view.findViewById(R.id.tv_tip);
        tvTip.setText("暂无关注，去关注一些人吧");
        mAdapter.setEmptyView(view);
        recyclerView.setAdapter(mAdapter);

        swipeToLoad.setOnRefreshListener(this);
        swipeToLoad.setOnLoadMoreListener(this);
        //滑动到底部停止时自动加载更多
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Direction 1 checks downward scrolling. Once the list stops at its bottom, the
                // layout is put into its loading-more state, the same state a pull-up gesture
                // starts.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    swipeToLoad.setLoadingMore(true);
                }
            }
        });

        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            Bundle bundle = new Bundle();
            // `position` is used directly as an index into `mData`, the list the adapter was built
            // on.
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
            }

            @Override
            public void cancelFocus(MyFans myFans) {
                // Unfollowing only happens when the dialog's view is clicked. Closing the dialog
                // with an outside tap sends nothing.
                FollowDialog.newInstance(2).setTitle("确定不再关注TA了吗")
                        .setViewClickListener(v -> focusPresenter.cancelFocus(myFans.getUser_id()))
                        .setOutCancel(true).setMargin(60)
                        .show(getChildFragmentManager(), "FollowDialog");
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fans_list;
    }

    @Override
    public void loadData() {
        super.loadData();
        // The first load goes through the refresh path, so it starts at page 1 with an empty list.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        // The empty tip is decided from the list before it is cleared. With 20 items shown, the
        // tip is turned off, so it doesn't flash while page 1 reloads. onLoad turns it back on if
        // nothing arrives.
        if (ListUtil.isEmpty(mData)) {
            mAdapter.isUseEmpty(true);
        } else {
            mAdapter.isUseEmpty(false);
        }
        mData.clear();
        mAdapter.notifyDataSetChanged();
        // Refresh always restarts at page 1. A user id of 0 sends no user_id, so the list is the
        // current user's own.
        mPresenter.followList(0, page);
    }

    @Override
    public void onLoadMore() {
        // This requests the page that `page` already holds. After page 1 loads, `page` is 2.
        mPresenter.followList(0, page);
    }


    @Override
    public void onFollowListSuccess(HttpResult<List<MyFans>> listHttpResult) {
        // On an empty or null page, `page` stays put, so the next load-more asks for the same page
        // again.
        if (!ListUtil.isEmpty(listHttpResult.getData())) {
            mData.addAll(listHttpResult.getData());
            mAdapter.notifyDataSetChanged();
            page++;
        } else {
            showToast("没有更多数据了~");
        }

        // This runs on both branches, so the spinners stop whether or not data came back.
        onLoad();
    }

    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
        // Without this, a failed request would leave the refresh or load-more spinner running.
        onLoad();
    }

    private void onLoad() {
        if (ListUtil.isEmpty(mData)) {
            mAdapter.isUseEmpty(true);
            mAdapter.notifyDataSetChanged();
        }
        // The binding nulls `swipeToLoad` on unbind, so a response that arrives after the view is
        // gone skips this step.
        if (swipeToLoad != null) {
            swipeToLoad.setLoadingMore(false);
            swipeToLoad.setRefreshing(false);
        }
    }

    @Override
    public void onCancelFocusSuccess(HttpResult<String> stringHttpResult) {
        showToast(stringHttpResult.getData());
        // Reloading from page 1 rebuilds the list without the account that was just unfollowed.
        onRefresh();
    }

    @Override
    public void onFocusSuccess(HttpResult<String> stringHttpResult) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (focusPresenter != null) {
            focusPresenter.detachView();
        }
    }
}
