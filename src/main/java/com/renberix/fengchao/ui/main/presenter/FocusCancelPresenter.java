/*
 * Sends a focus-cancel request for one user id: focusCancel posts user_id to the focusCancel
 * endpoint and passes the HttpResult<String> to onFocusCancelSuccess, or the error text to
 * showError.
 */
package com.renberix.fengchao.ui.main.presenter;

import com.renberix.fengchao.base.mvp.BaseObserver;
import com.renberix.fengchao.base.mvp.BasePresenter;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.ui.main.contract.FocusCancelContract;

import java.util.HashMap;

public class FocusCancelPresenter extends BasePresenter<FocusCancelContract.IView> implements FocusCancelContract.IPresenter {
    public FocusCancelPresenter(FocusCancelContract.IView view) {
        super(view);
    }

    @Override
    public void focusCancel(int userId) {
        HashMap<String, Object> parms = new HashMap<>();
        // The id goes under the key user_id, unlike the find requests, which use id or find_id.
        parms.put("user_id", userId);
        addDisposable(apiServer.focusCancel(parms), new BaseObserver<String>(mView) {
            @Override
            public void onSuccess(HttpResult<String> t) {
                if (mView != null) {
                    mView.onFocusCancelSuccess(t);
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
