package com.renberix.fengchao.ui.main.presenter.userInfo;

import com.renberix.fengchao.base.mvp.BaseObserver;
import com.renberix.fengchao.base.mvp.BasePresenter;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.UserInfo;
import com.renberix.fengchao.ui.main.contract.userInfo.UserInfoContract;

import java.util.HashMap;

/**
 * Loads the user's profile through apiServer.userInfo and hands it to the view. The two overloads
 * differ only in the request map: one sends it empty and the other adds a type key. Both register
 * the request and a UserInfo-typed BaseObserver via addDisposable, send success to
 * onUserInfoSuccess and send errors to showError, all guarded by a null check on mView.
 */
public class UserInfoPresenter extends BasePresenter<UserInfoContract.IView> implements UserInfoContract.IPresenter {

    public UserInfoPresenter(UserInfoContract.IView view) {
        super(view);
    }

    @Override
    public void userInfo() {
        // The map is empty, so no type key is sent at all.
        HashMap<String, Object> map = new HashMap<>();
        addDisposable(apiServer.userInfo(map), new BaseObserver<UserInfo>(mView) {
                    @Override
                    public void onSuccess(HttpResult<UserInfo> response) {
                        // Results from both overloads land in this same callback, so the view
                        // cannot tell which form produced a given result.
                        if (mView != null) {
                            mView.onUserInfoSuccess(response);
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
    public void userInfo(String type) {
        HashMap<String, Object> map = new HashMap<>();
        // type is stored even when null, which gives a one-entry map with a null value rather than
        // the empty map the other overload sends.
        map.put("type", type);
        addDisposable(apiServer.userInfo(map), new BaseObserver<UserInfo>(mView) {
                    @Override
                    public void onSuccess(HttpResult<UserInfo> response) {
                        if (mView != null) {
                            mView.onUserInfoSuccess(response);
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
