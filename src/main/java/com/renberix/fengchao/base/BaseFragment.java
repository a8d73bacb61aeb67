/*
 * Mirrors BaseActivity for fragments, but ties setup to the view's lifetime: binding, bus
 * registration and presenter detach follow onViewCreated and onDestroyView rather than the
 * fragment object. Three flags (visibleToUser, viewCreated and loaded) gate loadData. Both
 * onViewCreated and setUserVisibleHint feed the same lazyLoad check because either can happen
 * first. Dialogs and screen starts use the host activity kept from onAttach.
 */
package com.renberix.fengchao.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.renberix.fengchao.MyApp;
import com.renberix.fengchao.base.mvp.BasePresenter;
import com.renberix.fengchao.base.mvp.BaseView;
import com.renberix.fengchao.config.Constant;
import com.renberix.fengchao.dialog.LoadingDialog;
import com.renberix.fengchao.model.Event;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates and binds the layout, then runs initData, initView and initListener. loadData runs once
 * per view, the first time the fragment's view exists while a pager has marked it visible through
 * setUserVisibleHint. A fragment outside such a pager calls loadData itself.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseView {

    protected Activity mContext;
    protected P mPresenter;
    private Unbinder unbinder;
    private LoadingDialog loadingDialog;
    private boolean visibleToUser;
    private boolean viewCreated;
    private boolean loaded;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; any other context throws
        // ClassCastException here.
        mContext = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Bound to the inflated view, since a fragment has no content of its own; the Unbinder is
        // kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initData();
        initView();
        initListener();
        // viewCreated is set only after the init hooks, so loadData never runs before initView has
        // prepared the views.
        viewCreated = true;
        lazyLoad();
    }

    /**
     * A pager may call this before the view exists; the flag is stored and lazyLoad waits. For
     * example, if the hint is true before the view exists, loadData runs from onViewCreated. If
     * the view already exists when the hint turns true, loadData runs from here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        lazyLoad();
    }

    private void lazyLoad() {
        // loaded is set before loadData, so a hint arriving during loadData cannot start a second
        // load. visibleToUser starts false, so without a true hint this never fires.
        if (viewCreated && visibleToUser && !loaded) {
            loaded = true;
            loadData();
        }
    }

    protected abstract int getLayoutId();

    protected void initData() {
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void loadData() {
    }

    /**
     * Every event posted on the bus arrives here on the main thread and is handed to onEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessage(Event event) {
        onEvent(event);
    }

    public void onEvent(Event event) {
    }

    public void showToast(String msg) {
        ToastUtil.showToast(mContext, msg);
    }

    public void showLoadingDialog(String msg) {
        // mContext is null before onAttach; a null or finishing host gets no dialog.
        if (mContext == null || mContext.isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        loadingDialog.setMessage(msg);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void startActivity(Class<?> clz) {
        startActivity(new Intent(mContext, clz));
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(mContext, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void showLoading() {
        showLoadingDialog(null);
    }

    @Override
    public void showLoading(String message) {
        showLoadingDialog(message);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    /**
     * Same session handling as BaseActivity: the two session codes clear the saved session and
     * reopen login, and other codes do nothing.
     */
    @Override
    public void onErrorCode(HttpResult result) {
        // 登录失效时重新登录
        if (result.getCode() == Constant.LOGIN_OVERDUE_CODE || result.getCode() == Constant.LOGIN_ELSEWHERE_CODE) {
            MyApp.getInstance().loginAgain();
        }
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void onProgress(int read) {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void onDestroyView() {
        // Runs on every view teardown, not only when the fragment is destroyed, so a pager that
        // drops and rebuilds the view repeats the whole setup.
        super.onDestroyView();
        dismissLoadingDialog();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
            // Nulled so a later onDestroyView without a new onCreateView cannot unbind the same
            // bindings twice.
            unbinder = null;
        }
        // Resetting both flags makes the next view load again: with the hint still true, the next
        // onViewCreated calls loadData.
        viewCreated = false;
        loaded = false;
    }
}
