/*
 * Fetches gift bag data and sends a gift bag request, reporting each outcome to the bound view.
 * Both requests go out with an empty parameter map, so the caller passes no arguments. The fetch
 * expects a map of string keys to integers, while the send expects a plain string.
 */
package com.renberix.fengchao.ui.main.presenter;

import com.renberix.fengchao.base.mvp.BaseObserver;
import com.renberix.fengchao.base.mvp.BasePresenter;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.ui.main.contract.GiftBagContract;

import java.util.HashMap;

public class GiftBagPresenter extends BasePresenter<GiftBagContract.IView> implements GiftBagContract.IPresenter {

    public GiftBagPresenter(GiftBagContract.IView view) {
        super(view);
    }

    @Override
    public void giftBag() {
        HashMap<String, Object> map = new HashMap<>();
        // The view receives the whole HttpResult wrapper, not just the string-to-integer map
        // inside it.
        addDisposable(apiServer.giftBag(map), new BaseObserver<HashMap<String, Integer>>(mView) {
            @Override
            public void onSuccess(HttpResult<HashMap<String, Integer>> data) {
                if (mView != null) {
                    mView.onGiftBagSuccess(data);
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
    public void sendGiftBag() {
        HashMap<String, Object> map = new HashMap<>();
        addDisposable(apiServer.sendGiftBag(map), new BaseObserver<String>(mView) {
            @Override
            public void onSuccess(HttpResult<String> data) {
                if (mView != null) {
                    mView.onSendGiftBagSuccess(data);
                }
            }

            @Override
            public void onError(String msg) {
                // Unlike the fetch, a failed send goes to its own failure callback instead of the
                // shared showError.
                if (mView != null) {
                    mView.onSendGiftBagFail(msg);
                }
            }
        });
    }
}
