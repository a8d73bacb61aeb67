/*
 * Requests an upload token string and returns it to the bound view together with the type value
 * the caller passed.
 */
package com.renberix.fengchao.ui.main.presenter;

import com.renberix.fengchao.base.mvp.BaseObserver;
import com.renberix.fengchao.base.mvp.BasePresenter;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.ui.main.contract.QiNiuContract;

import java.util.HashMap;

public class QiNiuPresenter extends BasePresenter<QiNiuContract.IView> implements QiNiuContract.IPresenter {

    public QiNiuPresenter(QiNiuContract.IView view) {
        super(view);
    }

    @Override
    public void getQiNiuToken(int type) {
        // type is not sent to the server; the request map stays empty, and type is only captured
        // by the callback.
        HashMap<String, Object> map = new HashMap<>();
        addDisposable(apiServer.getQiNiuToken(map), new BaseObserver<String>(mView) {
            @Override
            public void onSuccess(HttpResult<String> data) {
                if (mView != null) {
                    // The captured type is handed back unchanged, so a view that issues several
                    // token requests receives each result with the type it passed.
                    mView.onQiNiuTokenSuccess(data, type);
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
