/*
 * Submits a withdrawal of the given amount and reports the outcome to the view. cashOut puts the
 * amount in the request map and hands apiServer.cashOut and a String-typed BaseObserver to
 * addDisposable. Success goes to onCashOutSuccess and an error message to showError, each only
 * when mView is non-null.
 */
package com.renberix.fengchao.ui.main.presenter;

import com.renberix.fengchao.base.mvp.BaseObserver;
import com.renberix.fengchao.base.mvp.BasePresenter;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.ui.main.contract.WithdrawalContract;

import java.util.HashMap;

public class WithdrawalPresenter extends BasePresenter<WithdrawalContract.IView> implements WithdrawalContract.IPresenter {

    public WithdrawalPresenter(WithdrawalContract.IView view) {
        super(view);
    }

    @Override
    public void cashOut(String money) {
        HashMap<String, Object> map = new HashMap<>();
        // The amount is sent as the caller's string; it is not parsed, trimmed or checked here, so
        // the caller decides its format.
        map.put("money", money);
        addDisposable(apiServer.cashOut(map), new BaseObserver<String>(mView) {
                    @Override
                    public void onSuccess(HttpResult<String> response) {
                        if (mView != null) {
                            mView.onCashOutSuccess(response);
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
