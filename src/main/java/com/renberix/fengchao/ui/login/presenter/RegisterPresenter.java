/*
 * Runs the registration flow: sendCode requests a verification code for a mobile number, and
 * register submits the number with that code. Both requests go through addDisposable with a
 * BaseObserver. Its success branch calls the matching view method, and its error branch calls
 * showError; neither method checks its arguments first.
 */
package com.renberix.fengchao.ui.login.presenter;

import com.renberix.fengchao.base.mvp.BaseObserver;
import com.renberix.fengchao.base.mvp.BasePresenter;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.ui.login.contract.RegisterContract;

import java.util.HashMap;

public class RegisterPresenter extends BasePresenter<RegisterContract.IView> implements RegisterContract.IPresenter {

    public RegisterPresenter(RegisterContract.IView iView) {
        super(iView);
    }

    @Override
    public void register(String mobile, String code) {
        HashMap<String, Object> map = new HashMap<>();
        // These are the same mobile and code keys that login and bind-mobile send; only the
        // endpoint, apiServer.register, differs.
        map.put("mobile", mobile);
        map.put("code", code);
        addDisposable(apiServer.register(map), new BaseObserver<String>(mView) {
            @Override
            public void onSuccess(HttpResult<String> result) {
                if (mView != null) {
                    mView.onRegisterSuccess(result);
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
        // BindMobilePresenter also uses registerSendCode, so both screens request their codes
        // through the same endpoint.
        addDisposable(apiServer.registerSendCode(map), new BaseObserver<String>(mView) {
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
