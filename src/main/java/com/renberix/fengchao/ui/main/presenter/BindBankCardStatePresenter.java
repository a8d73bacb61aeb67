/*
 * Fetches the current bank card binding result: bindBankCardResult sends an empty parameter map
 * and forwards either the returned key/value map to onBindBankCardResultSuccess or the error text
 * to onBindBankCardResultFail.
 */
package com.renberix.fengchao.ui.main.presenter;

import com.renberix.fengchao.base.mvp.BaseObserver;
import com.renberix.fengchao.base.mvp.BasePresenter;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.ui.main.contract.BindBankCardStateContract;

import java.util.HashMap;

/**
 * 银行卡状态
 */
public class BindBankCardStatePresenter extends BasePresenter<BindBankCardStateContract.IView> implements BindBankCardStateContract.IPresenter {
    public BindBankCardStatePresenter(BindBankCardStateContract.IView view) {
        super(view);
    }

    @Override
    public void bindBankCardResult() {
        // The map stays empty because this request takes no arguments; reading fields out of the
        // returned HashMap is left to the view.
        HashMap<String, Object> parms = new HashMap<>();
        addDisposable(apiServer.bindBankCardResult(parms), new BaseObserver<HashMap<String, Object>>(mView) {
            @Override
            public void onSuccess(HttpResult<HashMap<String, Object>> t) {
                if (mView != null) {
                    mView.onBindBankCardResultSuccess(t);
                }
            }

            @Override
            public void onError(String msg) {
                if (mView != null) {
                    mView.onBindBankCardResultFail(msg);
                }
            }
        });
    }
}
