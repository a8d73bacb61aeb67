/*
 * Fetches one page of the current user's own space and passes it to the view. userSpace puts the
 * page number in the request map and registers apiServer.myUserSpace with a UserSpace-typed
 * BaseObserver via addDisposable. The result goes to onUserSpaceSuccess and a failure message to
 * showError, each guarded by a null check on mView.
 */
package com.renberix.fengchao.ui.main.presenter.userInfo;

import com.renberix.fengchao.base.mvp.BaseObserver;
import com.renberix.fengchao.base.mvp.BasePresenter;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.UserSpace;
import com.renberix.fengchao.ui.main.contract.userInfo.MyUserSpaceContract;

import java.util.HashMap;

public class MyUserSpacePresenter extends BasePresenter<MyUserSpaceContract.IView> implements MyUserSpaceContract.IPresenter {

    public MyUserSpacePresenter(MyUserSpaceContract.IView view) {
        super(view);
    }

    @Override
    public void userSpace(int page) {
        HashMap<String, Object> map = new HashMap<>();
        // Only the page is sent, with no user id. SpaceFindsPresenter, by contrast, names the user
        // explicitly.
        map.put("page", page);
        addDisposable(apiServer.myUserSpace(map), new BaseObserver<UserSpace>(mView) {
                    @Override
                    public void onSuccess(HttpResult<UserSpace> response) {
                        if (mView != null) {
                            mView.onUserSpaceSuccess(response);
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
