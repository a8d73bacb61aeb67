/*
 * Calls isCreateFind with no parameters and hands the returned key/value map to
 * onFindCreateSuccess, or the error text to onFindCreateFail instead of the shared showError.
 */
package com.renberix.fengchao.ui.main.presenter;

import com.renberix.fengchao.base.mvp.BaseObserver;
import com.renberix.fengchao.base.mvp.BasePresenter;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.ui.main.contract.FindCreateContract;

import java.util.HashMap;

public class FindCreatePresenter extends BasePresenter<FindCreateContract.IView> implements FindCreateContract.IPresenter {
    public FindCreatePresenter(FindCreateContract.IView view) {
        super(view);
    }

    @Override
    public void findCreate() {
        HashMap<String, Object> parms = new HashMap<>();
        // No key of the returned HashMap is read here; interpreting it is left entirely to the
        // view.
        addDisposable(apiServer.isCreateFind(parms), new BaseObserver<HashMap<String, Object>>(mView) {
            @Override
            public void onSuccess(HttpResult<HashMap<String, Object>> t) {
                if (mView != null) {
                    mView.onFindCreateSuccess(t);
                }
            }

            @Override
            public void onError(String msg) {
                if (mView != null) {
                    mView.onFindCreateFail(msg);
                }
            }
        });
    }
}
