/*
 * Sends the two requests of the bind-mobile screen: sendCode asks the server for a verification
 * code for a mobile number, and bind submits that number together with the code. Each method
 * builds a parameter map and passes the apiServer call and a BaseObserver to addDisposable.
 * Success goes to that method's own view callback, and any error message goes to showError.
 */
package com.renberix.fengchao.ui.login.presenter;

import com.renberix.fengchao.base.mvp.BaseObserver;
import com.renberix.fengchao.base.mvp.BasePresenter;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.ui.login.contract.BindMobileContract;

import java.util.HashMap;

public class BindMobilePresenter extends BasePresenter<BindMobileContract.IView> implements BindMobileContract.IPresenter {

    public BindMobilePresenter(BindMobileContract.IView iView) {
        super(iView);
    }

    @Override
    public void bind(String mobile, String code) {
        // The keys must match the server's parameter names; both values are sent as given, and
        // this method does not validate them or check them for null.
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("code", code);
        addDisposable(apiServer.bindMobile(map), new BaseObserver<String>(mView) {
            @Override
            public void onSuccess(HttpResult<String> result) {
                if (mView != null) {
                    mView.onBindSuccess(result);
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
        // This uses the same registerSendCode endpoint as RegisterPresenter, not loginSendCode.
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
