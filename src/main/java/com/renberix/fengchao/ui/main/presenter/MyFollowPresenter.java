/*
 * Requests one page of a follow list and passes the list of MyFans entries, or an error text, to
 * the bound view.
 */
package com.renberix.fengchao.ui.main.presenter;

import com.renberix.fengchao.base.mvp.BaseObserver;
import com.renberix.fengchao.base.mvp.BasePresenter;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.MyFans;
import com.renberix.fengchao.ui.main.contract.MyFollowContract;

import java.util.HashMap;
import java.util.List;

public class MyFollowPresenter extends BasePresenter<MyFollowContract.IView> implements MyFollowContract.IPresenter {

    public MyFollowPresenter(MyFollowContract.IView view) {
        super(view);
    }

    @Override
    public void followList(int userId, int page) {
        HashMap<String, Object> map = new HashMap<>();
        // userId 0 drops the user_id key, so only the page is sent. For example, followList(0, 3)
        // sends page=3, and followList(12, 3) sends user_id=12 and page=3.
        if (userId != 0) {
            map.put("user_id", userId);
        }
        map.put("page", page);
        addDisposable(apiServer.myFollow(map), new BaseObserver<List<MyFans>>(mView) {
            @Override
            public void onSuccess(HttpResult<List<MyFans>> data) {
                if (mView != null) {
                    mView.onFollowListSuccess(data);
                }
            }

            @Override
            public void onError(String msg) {
                if (mView != null) {
                    // Errors arrive as a message string and are shown through the view's generic
                    // showError.
                    mView.showError(msg);
                }
            }
        });
    }
}
