/*
 * Drives code-based login in two steps: sendCode requests a verification code for a mobile number
 * through loginSendCode, and login then posts the number with a code. Both requests go through
 * addDisposable with a BaseObserver. Each success reaches its own view method only while mView is
 * non-null, and every failure is shown through showError.
 */
package com.renberix.fengchao.ui.login.presenter;

import com.renberix.fengchao.base.mvp.BaseObserver;
import com.renberix.fengchao.base.mvp.BasePresenter;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.ui.login.contract.LoginContract;

import java.util.HashMap;

public class LoginPresenter extends BasePresenter<LoginContract.IView> implements LoginContract.IPresenter {

    public LoginPresenter(LoginContract.IView iView) {
        super(iView);
    }

    @Override
    public void login(String mobile, String code) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("code", code);
        // The mobile and code keys are the same ones that bind-mobile and register send; only the
        // login endpoint differs.
        addDisposable(apiServer.login(map), new BaseObserver<String>(mView) {
            @Override
            public void onSuccess(HttpResult<String> result) {
                if (mView != null) {
                    mView.onLoginSuccess(result);
                }
            }

            @Override
            public void onError(String msg) {
                if (mView != null) {
                    mView.showError(msg);
                }
            }
        });
    }

    @Override
    public void sendCode(String mobile) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        // This uses loginSendCode, unlike the bind-mobile and register flows, which request codes
        // through registerSendCode.
        addDisposable(apiServer.loginSendCode(map), new BaseObserver<String>(mView) {
            @Override
            public void onSuccess(HttpResult<String> result) {
                if (mView != null) {
                    mView.onSendCodeSuccess(result);
                }
            }

            @Override
            public void onError(String msg) {
                if (mView != null) {
                    mView.showError(msg);
                }
            }
        });
    }
}
