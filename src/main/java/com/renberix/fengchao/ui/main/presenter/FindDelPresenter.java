/*
 * Deletes one find: del sends the id under the key "id" to delFind and passes the untyped
 * HttpResult to onDelSuccess, or the error text to showError.
 */
package com.renberix.fengchao.ui.main.presenter;

import com.renberix.fengchao.base.mvp.BaseObserver;
import com.renberix.fengchao.base.mvp.BasePresenter;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.ui.main.contract.FindDelContract;

import java.util.HashMap;

public class FindDelPresenter extends BasePresenter<FindDelContract.IView> implements FindDelContract.IPresenter {
    public FindDelPresenter(FindDelContract.IView view) {
        super(view);
    }

    @Override
    public void del(int id) {
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("id", id);
        // Untyped observer, as in FindAddPresenter, so any payload in the result needs a cast in
        // the view.
        addDisposable(apiServer.delFind(parms), new BaseObserver(mView) {
            @Override
            public void onSuccess(HttpResult t) {
                if (mView != null) {
                    mView.onDelSuccess(t);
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
