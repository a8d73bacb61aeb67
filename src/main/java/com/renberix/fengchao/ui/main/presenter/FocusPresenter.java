/*
 * Sends follow and unfollow requests for a user and hands each outcome to the bound view. Each
 * method builds a one-entry parameter map and registers the API call with an observer through
 * addDisposable. Success goes to a callback specific to the action, while errors from both go to
 * the shared showError.
 */
package com.renberix.fengchao.ui.main.presenter;

import com.renberix.fengchao.base.mvp.BaseObserver;
import com.renberix.fengchao.base.mvp.BasePresenter;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.ui.main.contract.FocusContract;

import java.util.HashMap;

public class FocusPresenter extends BasePresenter<FocusContract.IView> implements FocusContract.IPresenter {

    public FocusPresenter(FocusContract.IView view) {
        super(view);
    }

    @Override
    public void focus(int userId) {
        HashMap<String, Object> map = new HashMap<>();
        // Both calls send the target id under the same user_id key, with no check on it, so 0 or a
        // negative id is sent as is; only the endpoint and the success callback differ.
        map.put("user_id", userId);
        addDisposable(apiServer.focus(map), new BaseObserver<String>(mView) {
            @Override
            public void onSuccess(HttpResult<String> data) {
                // The view field can be null by the time the response arrives, so every callback
                // checks it before use.
                if (mView != null) {
                    mView.onFocusSuccess(data);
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
    public void cancelFocus(int userId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", userId);
        addDisposable(apiServer.focusCancel(map), new BaseObserver<String>(mView) {
            @Override
            public void onSuccess(HttpResult<String> data) {
                if (mView != null) {
                    mView.onCancelFocusSuccess(data);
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
