/*
 * Loads one page of the flower coin top-up list: buyFlowerList posts page to the buyFlowerList
 * endpoint and passes the FlowerCoin result to onbuyFlowerListSuccess, or the error text to
 * showError.
 */
package com.renberix.fengchao.ui.main.presenter;

import com.renberix.fengchao.base.mvp.BaseObserver;
import com.renberix.fengchao.base.mvp.BasePresenter;
import com.renberix.fengchao.model.FlowerCoin;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.ui.main.contract.FlowerListBuyContract;

import java.util.HashMap;

/**
 * 充值花币列表
 */
public class FlowerListBuyPresenter extends BasePresenter<FlowerListBuyContract.IView> implements FlowerListBuyContract.IPresenter {
    public FlowerListBuyPresenter(FlowerListBuyContract.IView view) {
        super(view);
    }

    @Override
    public void buyFlowerList(int page) {
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("page", page);
        // The result is a single FlowerCoin rather than a List, so the page's items are read by
        // the view from inside that object.
        addDisposable(apiServer.buyFlowerList(parms), new BaseObserver<FlowerCoin>(mView) {
            @Override
            public void onSuccess(HttpResult<FlowerCoin> t) {
                if (mView != null) {
                    mView.onbuyFlowerListSuccess(t);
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
