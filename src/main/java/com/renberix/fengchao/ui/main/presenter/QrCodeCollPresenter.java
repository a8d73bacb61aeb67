/*
 * Sends a request without parameters and forwards the string result or an error message to the
 * bound view.
 */
package com.renberix.fengchao.ui.main.presenter;

import com.renberix.fengchao.base.mvp.BaseObserver;
import com.renberix.fengchao.base.mvp.BasePresenter;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.ui.main.contract.QrCodeCollContract;

import java.util.HashMap;

public class QrCodeCollPresenter extends BasePresenter<QrCodeCollContract.IView> implements QrCodeCollContract.IPresenter {

    public QrCodeCollPresenter(QrCodeCollContract.IView view) {
        super(view);
    }

    @Override
    public void qrCodeColl() {
        // The map is empty, so the request carries no input from the caller.
        HashMap<String, Object> map = new HashMap<>();
        addDisposable(apiServer.qrCodeColl(map), new BaseObserver<String>(mView) {
            @Override
            public void onSuccess(HttpResult<String> data) {
                if (mView != null) {
                    // The view receives the whole HttpResult and reads the string payload out of
                    // it itself.
                    mView.onQrCodeCollSuccess(data);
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
