/*
 * Loads bank card data with an empty request and reports either the MyBankCard result or a failure
 * message to the bound view.
 */
package com.renberix.fengchao.ui.main.presenter;

import com.renberix.fengchao.base.mvp.BaseObserver;
import com.renberix.fengchao.base.mvp.BasePresenter;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.MyBankCard;
import com.renberix.fengchao.ui.main.contract.MyBankCardContract;

import java.util.HashMap;

public class MyBankCardPresenter extends BasePresenter<MyBankCardContract.IView> implements MyBankCardContract.IPresenter {

    public MyBankCardPresenter(MyBankCardContract.IView view) {
        super(view);
    }

    @Override
    public void bankcard() {
        // No parameters are sent; the map stays empty.
        HashMap<String, Object> map = new HashMap<>();
        addDisposable(apiServer.myBankCard(map), new BaseObserver<MyBankCard>(mView) {
            @Override
            public void onSuccess(HttpResult<MyBankCard> data) {
                if (mView != null) {
                    mView.onBankCardSuccess(data);
                }
            }

            @Override
            public void onError(String msg) {
                // Failures go to onBankCardFail rather than showError, so the view decides how a
                // failed load is shown.
                if (mView != null) {
                    mView.onBankCardFail(msg);
                }
            }
        });
    }
}
