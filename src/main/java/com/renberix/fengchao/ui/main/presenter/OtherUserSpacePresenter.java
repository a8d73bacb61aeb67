/*
 * Loads one page of another user's space for a given user id and passes the UserSpace result or an
 * error text to the bound view.
 */
package com.renberix.fengchao.ui.main.presenter;

import com.renberix.fengchao.base.mvp.BaseObserver;
import com.renberix.fengchao.base.mvp.BasePresenter;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.UserSpace;
import com.renberix.fengchao.ui.main.contract.OtherUserSpaceContract;

import java.util.HashMap;

public class OtherUserSpacePresenter extends BasePresenter<OtherUserSpaceContract.IView> implements OtherUserSpaceContract.IPresenter {

    public OtherUserSpacePresenter(OtherUserSpaceContract.IView view) {
        super(view);
    }

    @Override
    public void otherSpace(int userId, int page) {
        HashMap<String, Object> map = new HashMap<>();
        // Unlike the fans and follow requests, user_id is always sent here, even when it is 0.
        map.put("user_id", userId);
        map.put("page", page);
        addDisposable(apiServer.otherUserSpace(map), new BaseObserver<UserSpace>(mView) {
            @Override
            public void onSuccess(HttpResult<UserSpace> data) {
                if (mView != null) {
                    // The whole HttpResult is passed on, so the view reads the UserSpace payload
                    // out of it.
                    mView.onOtherSpaceSuccess(data);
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
