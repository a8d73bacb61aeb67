/*
 * Confirm runs three requests in a chain. UserInfoPresenter fetches the profile, onUserInfoSuccess
 * sets the chosen sex and hands the whole profile to UserInfoEditPresenter, and
 * onUserInfoEditSuccess either sends the typed invitation code or, when there is none, goes
 * straight on to open MainActivity. One loading dialog covers the whole chain, and showError
 * closes it whichever step fails. mPresenter is the edit presenter; the other two are held in
 * fields.
 */
package com.renberix.fengchao.ui.login;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.renberix.fengchao.R;
import com.renberix.fengchao.base.BaseActivity;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.UserInfo;
import com.renberix.fengchao.ui.login.contract.InvitationCodeContract;
import com.renberix.fengchao.ui.login.presenter.InvitationCodePresenter;
import com.renberix.fengchao.ui.main.MainActivity;
import com.renberix.fengchao.ui.main.contract.userInfo.UserInfoContract;
import com.renberix.fengchao.ui.main.contract.userInfo.UserInfoEditContract;
import com.renberix.fengchao.ui.main.presenter.userInfo.UserInfoEditPresenter;
import com.renberix.fengchao.ui.main.presenter.userInfo.UserInfoPresenter;

/**
 * Completes an account the server reports as unfinished (907; token already saved): the user picks a gender
 * and may give an invitation code. The profile is fetched before it is saved, because saving sends every field back.
 */
public class GenderActivity extends BaseActivity<UserInfoEditPresenter>
        implements UserInfoContract.IView, UserInfoEditContract.IView, InvitationCodeContract.IView {

    private UserInfoPresenter userInfoPresenter;
    private InvitationCodePresenter invitationCodePresenter;
    /** 1 man, 2 woman, 0 not chosen yet. */
    private int sex;
    private TextView tvMan;
    private TextView tvWomen;
    private EditText etInvitationCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gender;
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter = new UserInfoEditPresenter(this);
        userInfoPresenter = new UserInfoPresenter(this);
        invitationCodePresenter = new InvitationCodePresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        tvMan = findViewById(R.id.tv_man);
        tvWomen = findViewById(R.id.tv_women);
        etInvitationCode = findViewById(R.id.et_invitation_code);
    }

    @Override
    public void initListener() {
        super.initListener();
        tvMan.setOnClickListener(v -> selectSex(1));
        tvWomen.setOnClickListener(v -> selectSex(2));
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // Without a choice sex is still 0, and no request is sent.
            if (sex == 0) {
                showToast("请选择性别");
            } else {
                showLoadingDialog("提交中...");
                userInfoPresenter.userInfo();
            }
        });
    }

    private void selectSex(int sex) {
        this.sex = sex;
        // The chosen option shows at full opacity and the other is dimmed: selectSex(2) gives man
        // 0.4 and women 1.
        tvMan.setAlpha(sex == 1 ? 1f : 0.4f);
        tvWomen.setAlpha(sex == 2 ? 1f : 0.4f);
    }

    @Override
    public void onUserInfoSuccess(HttpResult<UserInfo> result) {
        UserInfo userInfo = result.getData();
        // Only sex is changed; every other fetched field goes back as it came.
        userInfo.setSex(sex);
        mPresenter.userInfoEdit(userInfo);
    }

    @Override
    public void onUserInfoEditSuccess(HttpResult<String> result) {
        String code = etInvitationCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            // An empty code skips the invitation request, and the edit result is passed in its
            // place because onInvitationSuccess does not read its argument.
            onInvitationSuccess(result);
        } else {
            // If the invitation request fails, the gender is already saved and the user stays on
            // this screen.
            invitationCodePresenter.invitation(code);
        }
    }

    @Override
    public void onInvitationSuccess(HttpResult<String> httpResult) {
        dismissLoadingDialog();
        MainActivity.open(mContext);
    }

    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
        dismissLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        // The two extra presenters are detached here before the base class teardown.
        userInfoPresenter.detachView();
        invitationCodePresenter.detachView();
        super.onDestroy();
    }
}
