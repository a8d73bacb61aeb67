/*
 * Loads one find by its id: findForId sends the id under the key "id" and forwards the resulting
 * Finds to onFindForIdSuccess, or the error text to showError.
 */
package com.renberix.fengchao.ui.main.presenter;

import com.renberix.fengchao.base.mvp.BaseObserver;
import com.renberix.fengchao.base.mvp.BasePresenter;
import com.renberix.fengchao.model.Finds;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.ui.main.contract.FindByIdContract;

import java.util.HashMap;

public class FindByIdPresenter extends BasePresenter<FindByIdContract.IView> implements FindByIdContract.IPresenter {
    public FindByIdPresenter(FindByIdContract.IView view) {
        super(view);
    }

    @Override
    public void findForId(int findId) {
        HashMap<String, Object> parms = new HashMap<>();
        // The key here is "id", not "find_id" as in the add and comment-list requests, so changing
        // it alters which field the server reads.
        parms.put("id", findId);
        addDisposable(apiServer.findForId(parms), new BaseObserver<Finds>(mView) {
            @Override
            public void onSuccess(HttpResult<Finds> t) {
                if (mView != null) {
                    mView.onFindForIdSuccess(t);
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
