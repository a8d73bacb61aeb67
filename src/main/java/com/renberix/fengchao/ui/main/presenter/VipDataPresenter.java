/*
 * Fetches a user's VIP data and the VIP purchase limit from the server and hands each result to
 * the bound view. Each of the two methods builds an empty parameter map and passes the matching
 * apiServer request, with a BaseObserver built from mView, to addDisposable. Success goes to a
 * method-specific view callback and errors go to showError. Neither call depends on the other, so
 * they may run alone or in any order.
 */
package com.renberix.fengchao.ui.main.presenter;

import com.renberix.fengchao.base.mvp.BaseObserver;
import com.renberix.fengchao.base.mvp.BasePresenter;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.Vip;
import com.renberix.fengchao.ui.main.contract.VipDataContract;

import java.util.HashMap;

public class VipDataPresenter extends BasePresenter<VipDataContract.IView> implements VipDataContract.IPresenter {

    public VipDataPresenter(VipDataContract.IView view) {
        super(view);
    }

    @Override
    public void vipData() {
        // No parameters are sent: the map stays empty but is still passed, because the apiServer
        // call takes one.
        HashMap<String, Object> map = new HashMap<>();
        addDisposable(apiServer.vipData(map), new BaseObserver<Vip>(mView) {
                    @Override
                    public void onSuccess(HttpResult<Vip> response) {
                        // Delivery is skipped when mView is null, so a result arriving late does
                        // nothing. The whole HttpResult wrapper is passed on, not just its data.
                        if (mView != null) {
                            mView.onVipDataSuccess(response);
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
    public void buyVipLimit() {
        HashMap<String, Object> map = new HashMap<>();
        // The limit comes back as a map from string keys to integers. No key is read here, and the
        // view receives the response unchanged.
        addDisposable(apiServer.buyVipLimit(map), new BaseObserver<HashMap<String, Integer>>(mView) {
                    @Override
                    public void onSuccess(HttpResult<HashMap<String, Integer>> response) {
                        if (mView != null) {
                            mView.onBuyVipLimit(response);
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
