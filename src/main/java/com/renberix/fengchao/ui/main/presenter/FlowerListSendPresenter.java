/*
 * Loads one page of the gift-sending list: flowerSendList posts page to sendFlowerList and passes
 * the FlowerCoin result to onflowerSendListSuccess, or the error text to showError.
 */
package com.renberix.fengchao.ui.main.presenter;

import com.renberix.fengchao.base.mvp.BaseObserver;
import com.renberix.fengchao.base.mvp.BasePresenter;
import com.renberix.fengchao.model.FlowerCoin;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.ui.main.contract.FlowerListSendContract;

import java.util.HashMap;

/**
 * 赠送礼物列表
 */
public class FlowerListSendPresenter extends BasePresenter<FlowerListSendContract.IView> implements FlowerListSendContract.IPresenter {
    public FlowerListSendPresenter(FlowerListSendContract.IView view) {
        super(view);
    }

    @Override
    public void flowerSendList(int page) {
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("page", page);
        // Uses the same FlowerCoin result type as FlowerListBuyPresenter; only the endpoint and
        // the success callback differ, and the page number again comes from the caller.
        addDisposable(apiServer.sendFlowerList(parms), new BaseObserver<FlowerCoin>(mView) {
            @Override
            public void onSuccess(HttpResult<FlowerCoin> t) {
                if (mView != null) {
                    mView.onflowerSendListSuccess(t);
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
