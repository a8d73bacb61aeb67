/*
 * Submits a payment for either a flower_bi purchase or a VIP level and reports both through the
 * same view callbacks. payFlower sends its three string arguments as given. payVip reads level,
 * price and flower_bi from a VipData object and adds the payment type. Both pass their apiServer
 * request to addDisposable, route success to onPaySuccess and route errors to showError, so the
 * view cannot tell from the callback alone which payment finished.
 */
package com.renberix.fengchao.ui.main.presenter.pay;

import com.renberix.fengchao.base.mvp.BaseObserver;
import com.renberix.fengchao.base.mvp.BasePresenter;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.VipData;
import com.renberix.fengchao.ui.main.contract.pay.PayFlowerContract;

import java.util.HashMap;

public class PayFlowerPresenter extends BasePresenter<PayFlowerContract.IView> implements PayFlowerContract.IPresenter {

    public PayFlowerPresenter(PayFlowerContract.IView view) {
        super(view);
    }

    @Override
    public void payFlower(String flowerBi, String price, String payType) {
        HashMap<String, Object> map = new HashMap<>();
        // All three values go in as the caller's strings, unchecked. A null argument is stored as
        // a null entry, since HashMap permits null values.
        map.put("flower_bi", flowerBi);
        map.put("price", price);
        map.put("pay_type", payType);
        addDisposable(apiServer.payFlower(map), new BaseObserver<String>(mView) {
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

    @Override
    public void payVip(VipData vipData, String payType) {
        // vipData must not be null: its getters run before any request is built, so a null
        // argument throws here and nothing is sent.
        HashMap<String, Object> map = new HashMap<>();
        map.put("level", vipData.getLevel());
        map.put("pay_type", payType);
        map.put("price", vipData.getPrice());
        map.put("flower_bi", vipData.getFlower_bi());

        // This is the same payVip endpoint that PayVipPresenter.pay calls, but here the map
        // carries level, pay_type, price and flower_bi.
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
