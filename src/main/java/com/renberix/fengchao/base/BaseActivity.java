/*
 * Gives each screen a shared skeleton. A subclass supplies only a layout id and overrides the
 * empty hooks it needs. This base owns view binding, the bus subscription, one reusable loading
 * dialog and the BaseView callbacks a presenter drives. Presenter callbacks become the dialog or a
 * toast, and a reply carrying either session code in Constant sends the user back to sign-in
 * through MyApp.loginAgain.
 */
package com.renberix.fengchao.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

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
 * Sets the layout, binds the views, registers with EventBus, then runs initData, initView,
 * initListener and loadData in that order. On destroy the presenter is detached and the views are
 * unbound.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {

    /**
     * getClass() gives the runtime class, so each subclass logs under its own simple name.
     */
    protected String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected P mPresenter;
    private Unbinder unbinder;
    /**
     * Created on first use and then reused, so repeated showLoading calls update one dialog rather
     * than stacking new ones.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The content must be set before ButterKnife.bind, because binding looks up the annotated
        // views inside it.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        // The check avoids the error EventBus raises when one object registers twice.
        // onEventBusMessage below gives this class the subscriber method EventBus requires.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The hooks run after binding and registration, so initView can use bound fields and an
        // event posted from loadData already reaches onEvent.
        initData();
        initView();
        initListener();
        loadData();
    }

    protected abstract int getLayoutId();

    public void initData() {
    }

    public void initView() {
    }

    public void initListener() {
    }

    public void loadData() {
    }

    /**
     * Every event posted on the bus arrives here on the main thread and is handed to onEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessage(Event event) {
        // An override of onEvent tells events apart by getAction and must cast getData to the type
        // its sender used.
        onEvent(event);
    }

    public void onEvent(Event event) {
    }

    public void showToast(String msg) {
        ToastUtil.showToast(mContext, msg);
    }

    public void showLoadingDialog() {
        showLoadingDialog(null);
    }

    public void showLoadingDialog(String msg) {
        // A finishing activity gets no dialog, since a window shown for it can fail or leak.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // The message is set on every call, so a null or empty msg hides the text of a dialog that
        // is already showing.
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
        startActivity(new Intent(this, clz));
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void showInput(EditText et) {
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        if (imm != null && v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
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
     * Only the two session codes act here: they clear the stored token, user and login flag and
     * reopen the login screen. Any other code does nothing in this base.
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
    protected void onDestroy() {
        // Closing the dialog first avoids a leaked-window error. Detaching the presenter disposes
        // its pending requests, so none calls back into this destroyed screen.
        dismissLoadingDialog();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
