/*
 * Requests a VIP payment with no parameters and reports the result to the view. pay hands
 * apiServer.payVip with an empty map, plus a String-typed BaseObserver, to addDisposable. Success
 * is forwarded to onPaySuccess and an error message to showError, each only when mView is
 * non-null.
 */
package com.renberix.fengchao.ui.main.presenter.pay;

import com.renberix.fengchao.base.mvp.BaseObserver;
import com.renberix.fengchao.base.mvp.BasePresenter;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.ui.main.contract.pay.PayVipContract;

import java.util.HashMap;

public class PayVipPresenter extends BasePresenter<PayVipContract.IView> implements PayVipContract.IPresenter {

    public PayVipPresenter(PayVipContract.IView view) {
        super(view);
    }

    @Override
    public void pay() {
        // Unlike PayFlowerPresenter.payVip, which fills four keys for the same endpoint, this
        // sends an empty map.
        HashMap<String, Object> map = new HashMap<>();
        addDisposable(apiServer.payVip(map), new BaseObserver<String>(mView) {
                    @Override
                    public void onSuccess(HttpResult<String> response) {
                        if (mView != null) {
                            mView.onPaySuccess(response);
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
