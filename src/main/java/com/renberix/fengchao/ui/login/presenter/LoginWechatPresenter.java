/*
 * Logs in with a WeChat authorization code. loginWechat posts the code in a one-entry map to
 * apiServer.loginWechat. It passes the server's result to onLoginWechatSuccess, or the error
 * message to showError, whenever a view is still attached.
 */
package com.renberix.fengchao.ui.login.presenter;

import com.renberix.fengchao.base.mvp.BaseObserver;
import com.renberix.fengchao.base.mvp.BasePresenter;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.ui.login.contract.LoginWechatContract;

import java.util.HashMap;

public class LoginWechatPresenter extends BasePresenter<LoginWechatContract.IView> implements LoginWechatContract.IPresenter {

    public LoginWechatPresenter(LoginWechatContract.IView iView) {
        super(iView);
    }

    @Override
    public void loginWechat(String code) {
        HashMap<String, Object> map = new HashMap<>();
        // The code is forwarded as given. This presenter keeps no state between calls, so each
        // call is a separate request.
        map.put("code", code);
        addDisposable(apiServer.loginWechat(map), new BaseObserver<String>(mView) {
            @Override
            public void onSuccess(HttpResult<String> result) {
                if (mView != null) {
                    mView.onLoginWechatSuccess(result);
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
