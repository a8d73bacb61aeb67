/*
 * Publishes a find from a parameter map the caller has already built: release passes that map
 * straight to releaseFind and reports an untyped HttpResult to onReleaseSuccess or the error text
 * to showError.
 */
package com.renberix.fengchao.ui.main.presenter;

import com.renberix.fengchao.base.mvp.BaseObserver;
import com.renberix.fengchao.base.mvp.BasePresenter;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.ui.main.contract.FindReleaseContract;

import java.util.HashMap;

public class FindReleasePresenter extends BasePresenter<FindReleaseContract.IView> implements FindReleaseContract.IPresenter {
    public FindReleasePresenter(FindReleaseContract.IView view) {
        super(view);
    }

    @Override
    public void release(HashMap<String, Object> parms) {
        // No keys are added or checked here, so the caller's map is the whole request and must
        // already hold every field the endpoint needs.
        addDisposable(apiServer.releaseFind(parms), new BaseObserver(mView) {
            @Override
            public void onSuccess(HttpResult t) {
                if (mView != null) {
                    mView.onReleaseSuccess(t);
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
