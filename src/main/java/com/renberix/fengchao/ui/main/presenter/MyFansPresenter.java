/*
 * Requests one page of a fans list and passes the list of MyFans entries, or an error text, to the
 * bound view. Which keys are sent depends on the arguments: some are left out for their default
 * values.
 */
package com.renberix.fengchao.ui.main.presenter;

import com.renberix.fengchao.base.mvp.BaseObserver;
import com.renberix.fengchao.base.mvp.BasePresenter;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.MyFans;
import com.renberix.fengchao.ui.main.contract.MyFansContract;

import java.util.HashMap;
import java.util.List;

public class MyFansPresenter extends BasePresenter<MyFansContract.IView> implements MyFansContract.IPresenter {

    public MyFansPresenter(MyFansContract.IView view) {
        super(view);
    }

    @Override
    public void fans(int userId, int page, boolean isRead) {
        HashMap<String, Object> map = new HashMap<>();
        // A userId of 0 means no user_id is sent at all; any other value, including a negative
        // one, is sent.
        if (userId != 0) {
            map.put("user_id", userId);
        }
        map.put("page", page);
        // is_read is added only when true, so false leaves the key out instead of sending false.
        // Example: fans(0, 1, false) sends only page=1, while fans(7, 2, true) sends user_id=7,
        // page=2 and is_read=true.
        if (isRead) {
            map.put("is_read", isRead);
        }
        addDisposable(apiServer.myFans(map), new BaseObserver<List<MyFans>>(mView) {
            @Override
            public void onSuccess(HttpResult<List<MyFans>> data) {
                if (mView != null) {
                    mView.onFansSuccess(data);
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
