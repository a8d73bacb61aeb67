/*
 * Adds one find by id: addFind puts find_id in a new map, sends it with findAdd, and passes the
 * server's HttpResult to onFindAddSuccess or the error text to the view's shared showError.
 */
package com.renberix.fengchao.ui.main.presenter;

import com.renberix.fengchao.base.mvp.BaseObserver;
import com.renberix.fengchao.base.mvp.BasePresenter;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.ui.main.contract.FindAddContract;

import java.util.HashMap;

public class FindAddPresenter extends BasePresenter<FindAddContract.IView> implements FindAddContract.IPresenter {
    public FindAddPresenter(FindAddContract.IView view) {
        super(view);
    }

    @Override
    public void addFind(int findId) {
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("find_id", findId);
        // The observer has no type argument, so the view receives an untyped HttpResult and must
        // cast any payload itself.
        addDisposable(apiServer.findAdd(parms), new BaseObserver(mView) {
            @Override
            public void onSuccess(HttpResult t) {
                if (mView != null) {
                    mView.onFindAddSuccess(t);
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
