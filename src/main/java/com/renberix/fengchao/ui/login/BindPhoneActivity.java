/*
 * The send-code and bind buttons each check the phone (non-empty, then SystemUtil.isMobileNO),
 * show a loading dialog and call BindMobilePresenter. The presenter answers through
 * onSendCodeSuccess, onBindSuccess or showError, and each of these dismisses the dialog. A sent
 * code starts the CountDownButton, and a completed bind opens MainActivity.
 */
package com.renberix.fengchao.ui.login;

import android.text.TextUtils;
import android.widget.EditText;

import com.renberix.fengchao.R;
import com.renberix.fengchao.base.BaseActivity;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.ui.login.contract.BindMobileContract;
import com.renberix.fengchao.ui.login.presenter.BindMobilePresenter;
import com.renberix.fengchao.ui.main.MainActivity;
import com.renberix.fengchao.utils.SystemUtil;
import com.renberix.fengchao.view.CountDownButton;

/**
 * After a WeChat sign-in whose identity has no phone yet (905, token already saved): the user binds a phone
 * with an SMS code and goes on to the main screen.
 */
public class BindPhoneActivity extends BaseActivity<BindMobilePresenter> implements BindMobileContract.IView {

    private EditText etPhone;
    private EditText etCode;
    private CountDownButton btnCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter = new BindMobilePresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        btnCode = findViewById(R.id.btn_code);
    }

    @Override
    public void initListener() {
        super.initListener();
        btnCode.setOnClickListener(v -> {
            // Trimmed so spaces around the number neither fail the format check nor reach the
            // server.
            String phone = etPhone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                showToast("请输入手机号码");
            } else if (!SystemUtil.isMobileNO(phone)) {
                showToast("手机号码格式不正确");
            } else {
                showLoadingDialog("发送中...");
                mPresenter.sendCode(phone);
            }
        });
        findViewById(R.id.tv_bind).setOnClickListener(v -> {
            String phone = etPhone.getText().toString().trim();
            String code = etCode.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                showToast("请输入手机号码");
            } else if (!SystemUtil.isMobileNO(phone)) {
                showToast("手机号码格式不正确");
            } else if (TextUtils.isEmpty(code)) {
                showToast("请输入验证码");
            } else {
                showLoadingDialog("绑定中...");
                mPresenter.bind(phone, code);
            }
        });
    }

    @Override
    public void onSendCodeSuccess(HttpResult<String> httpResult) {
        dismissLoadingDialog();
        // The toast shows whatever message the server puts in data.
        showToast(httpResult.getData());
        // A successful send while the countdown is still running leaves it running instead of
        // restarting it.
        if (btnCode.isFinish()) {
            btnCode.start();
        }
    }

    @Override
    public void onBindSuccess(HttpResult<String> httpResult) {
        dismissLoadingDialog();
        // MainActivity.open clears the task, which closes this screen and the sign-in screens
        // beneath it.
        MainActivity.open(mContext);
    }

    @Override
    public void showError(String errorMsg) {
        // Both requests report failures here, so whichever button's loading dialog is open gets
        // closed.
        super.showError(errorMsg);
        dismissLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown together with the screen.
        btnCode.cancel();
        super.onDestroy();
    }
}
