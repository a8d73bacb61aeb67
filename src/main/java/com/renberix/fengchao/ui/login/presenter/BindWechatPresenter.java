/*
 * Submits a WeChat authorization code to bind that account. bind wraps the code in a one-entry map
 * and hands apiServer.bindWechat and a BaseObserver to addDisposable. It then forwards the server
 * result to onBindSuccess, or the error text to showError.
 */
package com.renberix.fengchao.ui.login.presenter;

import com.renberix.fengchao.base.mvp.BaseObserver;
import com.renberix.fengchao.base.mvp.BasePresenter;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.ui.login.contract.BindWechatContract;

import java.util.HashMap;

public class BindWechatPresenter extends BasePresenter<BindWechatContract.IView> implements BindWechatContract.IPresenter {

    public BindWechatPresenter(BindWechatContract.IView iView) {
        super(iView);
    }

    @Override
    public void bind(String code) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        addDisposable(apiServer.bindWechat(map), new BaseObserver<String>(mView) {
            @Override
            public void onSuccess(HttpResult<String> result) {
                // The response arrives some time after bind returns, so mView is checked at that
                // point; if no view is attached, the result is dropped.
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
}
