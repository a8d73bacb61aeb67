/*
 * Collects feedback and handles sign-out on the settings screen. initData creates the presenter,
 * and initView finds the two inputs that the submit listener reads. Submitting opens a loading
 * dialog, which the presenter's callback closes through onFeedBackSuccess or showError. Sign-out
 * runs MyApp's loginAgain only from the confirmation dialog's click callback.
 */
package com.renberix.fengchao.ui.main.me.setting;

import android.text.TextUtils;
import android.widget.EditText;

import com.renberix.fengchao.MyApp;
import com.renberix.fengchao.R;
import com.renberix.fengchao.base.BaseActivity;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.ui.login.dialog.ConfirmDialog;
import com.renberix.fengchao.ui.main.contract.userInfo.FeedBackContract;
import com.renberix.fengchao.ui.main.presenter.userInfo.FeedBackPresenter;

/**
 * Settings from the Me tab: send feedback (text and a contact email) and sign out after a confirmation.
 */
public class SettingActivity extends BaseActivity<FeedBackPresenter> implements FeedBackContract.IView {

    private EditText etContent;
    private EditText etEmail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter = new FeedBackPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        etContent = findViewById(R.id.et_content);
        etEmail = findViewById(R.id.et_email);
    }

    @Override
    public void initListener() {
        super.initListener();
        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            String content = etContent.getText().toString().trim();
            // Only the content is checked. A blank email is trimmed to an empty string and sent as
            // is.
            if (TextUtils.isEmpty(content)) {
                showToast("请输入反馈内容");
            } else {
                showLoadingDialog("提交中...");
                mPresenter.feedback(content, etEmail.getText().toString().trim());
            }
        });
        findViewById(R.id.tv_logout).setOnClickListener(v -> ConfirmDialog.newInstance()
                .setViewClickListener(() -> MyApp.getInstance().loginAgain())
                .show(getSupportFragmentManager(), "ConfirmDialog"));
    }

    @Override
    public void onFeedBackSuccess(HttpResult<String> result) {
        dismissLoadingDialog();
        showToast(result.getData());
        // Clearing the content means a second tap on submit gets the empty-content toast instead
        // of sending the same feedback again.
        etContent.setText("");
    }

    @Override
    public void showError(String errorMsg) {
        // The base class handles the message first, and then the dialog opened on submit is
        // closed.
        super.showError(errorMsg);
        dismissLoadingDialog();
    }
}
