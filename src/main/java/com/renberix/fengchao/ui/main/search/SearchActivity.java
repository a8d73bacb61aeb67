/*
 * Searches users by a typed keyword and shows the paged results in a list with pull-to-refresh,
 * load-more and follow buttons. A search action on the keyboard stores the keyword and calls
 * onRefresh, which resets page to 1, empties mData and asks SearchPresenter for that page;
 * onSearchSuccess appends the rows, advances page and calls onLoad to stop both loading
 * indicators. mData is the same list the adapter was built with, so changing it and notifying the
 * adapter is how rows change. Follow and unfollow go through FocusPresenter, and each success
 * reloads the results from the first page.
 */
package com.renberix.fengchao.ui.main.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import com.renberix.fengchao.model.MyFans;
import com.renberix.fengchao.ui.main.contract.FocusContract;
import com.renberix.fengchao.ui.main.contract.SearchContract;
import com.renberix.fengchao.ui.main.find.PersonalActivity;
import com.renberix.fengchao.ui.main.me.fans.FollowDialog;
import com.renberix.fengchao.ui.main.presenter.FocusPresenter;
import com.renberix.fengchao.ui.main.presenter.SearchPresenter;
import com.renberix.fengchao.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity<SearchPresenter> implements SearchContract.IView, FocusContract.IView, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_to_load)
    SwipeToLoadLayout swipeToLoad;

    /**
     * Shared by reference with mAdapter, so every add or clear here must be followed by a notify
     * call to reach the screen.
     */
    private List<MyFans> mData = new ArrayList<>();
    private SearchAdapter mAdapter;
    /**
     * Next page to request; starts at 1 and only grows when a response has rows, so an empty or
     * failed page is asked for again on the next load-more.
     */
    private int page = 1;
    private FocusPresenter focusPresenter;
    /**
     * Stays null until the first non-empty search, so a refresh or load-more before that passes
     * null to the presenter.
     */
    private String keyword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter = new SearchPresenter(this);
        focusPresenter = new FocusPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        //创建并设置Adapter
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new SearchAdapter(mContext, R.layout.item_my_fans, mData);
        // The empty view's tip text is replaced here, so the generic layout shows a not-found
        // message on this screen only.
        View emptyView = getLayoutInflater().inflate(R.layout.view_empty, null);
        TextView tvTip = emptyView.findViewById(R.id.tv_tip);
        tvTip.setText("抱歉，没找到呢~");
        mAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(mAdapter);
        // This activity is both listeners, so the swipe layout's refresh and load-more gestures
        // end in onRefresh and onLoadMore below.
        swipeToLoad.setOnRefreshListener(this);
        swipeToLoad.setOnLoadMoreListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only checks once scrolling stops; a downward check of 1 that fails means the
                // last row is visible, and that enters the swipe layout's load-more state.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                        //滑到底部时加载更多
                        swipeToLoad.setLoadingMore(true);
                    }
                }
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        tvCancel.setOnClickListener(view -> finish());
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideInput();
                String text = etSearch.getText().toString().trim();
                // An empty keyword is rejected but still returns true, so the editor action counts
                // as handled and no search runs; the last keyword stays for reloads.
                if (TextUtils.isEmpty(text)) {
                    showToast("请输入KTV名称");
                    return true;
                }
                keyword = text;
                onRefresh();
                return true;
            }
            return false;
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle b = new Bundle();
            // The position indexes mData directly because the adapter shows that same list.
            b.putInt("user_id", mData.get(position).getUser_id());
            startActivity(PersonalActivity.class, b);
        });
        mAdapter.setOnClickListener(new SearchAdapter.OnClickListener() {
            @Override
            public void focus(MyFans item) {
                focusPresenter.focus(item.getUser_id());
            }

            @Override
            public void cancelFocus(MyFans item) {
                // Unfollowing needs a confirming tap in the dialog, while following is sent at
                // once.
                FollowDialog.newInstance(2)
                        .setTitle("确定不再关注TA了吗")
                        .setViewClickListener(view -> focusPresenter.cancelFocus(item.getUser_id()))
                        .setOutCancel(true)
                        .setMargin(60)
                        .show(getSupportFragmentManager(), "FollowDialog");
            }
        });
    }

    @Override
    public void onRefresh() {
        //获取数据
        page = 1;
        // Decided from the list before it is cleared: if results were showing, the empty view
        // stays hidden during the reload, so it doesn't flash; onLoad turns it back on if the new
        // result is still empty.
        if (ListUtil.isEmpty(mData)) {
            mAdapter.isUseEmpty(true);
        } else {
            mAdapter.isUseEmpty(false);
        }
        mData.clear();
        mAdapter.notifyDataSetChanged();
        // Always asks for page 1 here; after a first page with rows, page becomes 2 and the next
        // load-more asks for page 2.
        mPresenter.search(keyword, page);
    }

    @Override
    public void onLoadMore() {
        //加载更多
        mPresenter.search(keyword, page);
    }

    @Override
    public void onSearchSuccess(HttpResult<List<MyFans>> result) {
        // A null or empty page counts as the end of results and only shows a toast, leaving page
        // unchanged.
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
    public void showError(String msg) {
        super.showError(msg);
        // Errors also end through onLoad, so a failed request never leaves the spinner running.
        onLoad();
    }

    private void onLoad() {
        if (ListUtil.isEmpty(mData)) {
            mAdapter.isUseEmpty(true);
            mAdapter.notifyDataSetChanged();
        }
        // The field is cleared when the bindings are released, so a response that arrives after
        // that skips the spinner calls.
        if (swipeToLoad != null) {
            swipeToLoad.setLoadingMore(false);
            swipeToLoad.setRefreshing(false);
        }
    }


    @Override
    public void onFocusSuccess(HttpResult<String> result) {
        showToast(result.getData());
        // A full refresh from page 1 redraws the follow buttons with fresh state but drops any
        // pages loaded past the first.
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
        if (focusPresenter != null) {
            // Only the follow presenter is detached here; the search presenter in mPresenter is
            // left to the base class.
            focusPresenter.detachView();
        }
    }
}
