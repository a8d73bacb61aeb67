/*
 * Shows a paged list of flower records for one find, whose id arrives as the "find_id" intent
 * extra. initData creates the presenter, and initView gives the shared list to the adapter and
 * hooks up the swipe layout. loadData starts the first request through onRefresh. Pulling down
 * restarts at page 1, while pulling up or scrolling to the bottom requests the current page. Each
 * successful page is appended and advances the page counter, and both success and error stop the
 * spinners through onLoad.
 */
package com.renberix.fengchao.ui.main.find;

import android.widget.ImageView;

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
import com.renberix.fengchao.model.FlowerLog;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.ui.main.contract.FindFlowerRankContract;
import com.renberix.fengchao.ui.main.find.adapter.FlowerRankAdapter;
import com.renberix.fengchao.ui.main.presenter.FindFlowerRankPresenter;
import com.renberix.fengchao.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class FlowerRankActivity extends BaseActivity<FindFlowerRankPresenter> implements FindFlowerRankContract.IView, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_to_load)
    SwipeToLoadLayout swipeToLoad;

    private FlowerRankAdapter mAdapter;
    /**
     * The adapter is handed this same list instance, so it is only cleared or appended in place,
     * and each change is followed by notifyDataSetChanged.
     */
    private List<FlowerLog> flowerLogs = new ArrayList<>();
    private int findId;
    /**
     * Next page to request. It starts at 1 and grows only after a non-empty result, so after an
     * empty page the next load-more asks for that same page again.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_flower_rank;
    }


    @Override
    public void initData() {
        super.initData();
        findId = getIntent().getExtras().getInt("find_id");
        mPresenter = new FindFlowerRankPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new FlowerRankAdapter(mContext, R.layout.item_flower_rank, flowerLogs);
        recyclerView.setAdapter(mAdapter);
        swipeToLoad.setOnRefreshListener(this);
        swipeToLoad.setOnLoadMoreListener(this);
    }

    @Override
    public void initListener() {
        super.initListener();
        ivBack.setOnClickListener(v -> finish());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Direction 1 means downward. Once scrolling stops and the list cannot move
                // further down, the layout is put into its load-more state without the user
                // pulling up.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    swipeToLoad.setLoadingMore(true);
                }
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
        // Rows are cleared before the request so that page 1 is not appended behind old rows. The
        // notify call makes the adapter drop the removed rows at once.
        page = 1;
        flowerLogs.clear();
        mAdapter.notifyDataSetChanged();
        mPresenter.flowerRankList(findId, page);

    }

    @Override
    public void onLoadMore() {
        // The page number is not changed here because it was already advanced after the last
        // success. For example, once page 1 arrives page is 2, so this asks for page 2.
        mPresenter.flowerRankList(findId, page);
    }

    /**
     * 查询鲜花排行成功
     *
     * @param logsHttpResult
     */
    @Override
    public void onFlowerRankSuccess(HttpResult<List<FlowerLog>> logsHttpResult) {
        List<FlowerLog> flowerLogsTemp = logsHttpResult.getData();
        if (!ListUtil.isEmpty(flowerLogsTemp)) {
            flowerLogs.addAll(flowerLogsTemp);
            mAdapter.notifyDataSetChanged();
            page++;
        } else {
            // An empty result leaves page unchanged and only tells the user that no more data
            // exists.
            showToast("没有更多数据了~");
        }
        // Runs on both branches, so the spinners stop whether or not rows arrived.
        onLoad();
    }

    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
        onLoad();
    }

    private void onLoad() {
        // Skips the calls if the field is null, as it is after the view binding's unbind.
        if (swipeToLoad != null) {
            swipeToLoad.setLoadingMore(false);
            swipeToLoad.setRefreshing(false);
        }
    }
}
