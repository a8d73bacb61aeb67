/*
 * Sends user feedback text with an email and tells the view the outcome. feedback puts both
 * strings in the request map and passes apiServer.feedback, with a String-typed BaseObserver, to
 * addDisposable. Success is forwarded to onFeedBackSuccess and an error message to showError, each
 * only when mView is non-null.
 */
package com.renberix.fengchao.ui.main.presenter.userInfo;

import com.renberix.fengchao.base.mvp.BaseObserver;
import com.renberix.fengchao.base.mvp.BasePresenter;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.ui.main.contract.userInfo.FeedBackContract;

import java.util.HashMap;

public class FeedBackPresenter extends BasePresenter<FeedBackContract.IView> implements FeedBackContract.IPresenter {

    public FeedBackPresenter(FeedBackContract.IView view) {
        super(view);
    }

    @Override
    public void feedback(String content, String email) {
        HashMap<String, Object> map = new HashMap<>();
        // Both strings are sent unchecked; an empty or null email is passed through as is.
        map.put("content", content);
        map.put("email", email);
        addDisposable(apiServer.feedback(map), new BaseObserver<String>(mView) {
                    @Override
                    public void onSuccess(HttpResult<String> response) {
                        if (mView != null) {
                            mView.onFeedBackSuccess(response);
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
