/*
 * Fetches the data for the flower coin top-up screen: init sends an empty map to buyFlowersInit
 * and passes the FlowersBuyF result to onInitFlowersSuccess, or the error text to showError.
 */
package com.renberix.fengchao.ui.main.presenter;

import com.renberix.fengchao.base.mvp.BaseObserver;
import com.renberix.fengchao.base.mvp.BasePresenter;
import com.renberix.fengchao.model.FlowersBuyF;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.ui.main.contract.FlowerBuyContract;

import java.util.HashMap;

/**
 * 充值花币
 */
public class FlowerBuyPresenter extends BasePresenter<FlowerBuyContract.IView> implements FlowerBuyContract.IPresenter {
    public FlowerBuyPresenter(FlowerBuyContract.IView view) {
        super(view);
    }

    @Override
    public void init() {
        // The map is empty because this request takes no arguments, so calling init again simply
        // repeats the same request.
        HashMap<String, Object> parms = new HashMap<>();
        addDisposable(apiServer.buyFlowersInit(parms), new BaseObserver<FlowersBuyF>(mView) {
            @Override
            public void onSuccess(HttpResult<FlowersBuyF> t) {
                if (mView != null) {
                    mView.onInitFlowersSuccess(t);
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
