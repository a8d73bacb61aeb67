/*
 * Sends a query for the user given by lookedUserId and reports either the loosely typed result map
 * or a failure message to the bound view.
 */
package com.renberix.fengchao.ui.main.presenter;

import com.renberix.fengchao.base.mvp.BaseObserver;
import com.renberix.fengchao.base.mvp.BasePresenter;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.ui.main.contract.QueryWechatNumContract;

import java.util.HashMap;

public class QueryWechatNumPresenter extends BasePresenter<QueryWechatNumContract.IView> implements QueryWechatNumContract.IPresenter {

    public QueryWechatNumPresenter(QueryWechatNumContract.IView view) {
        super(view);
    }

    @Override
    public void queryWechat(int lookedUserId) {
        HashMap<String, Object> map = new HashMap<>();
        // The id is sent unchecked, so 0 or a negative value still goes out under looked_user_id.
        map.put("looked_user_id", lookedUserId);
        // The body is a HashMap of String to Object, so value types are not checked here and the
        // view must cast each entry.
        addDisposable(apiServer.queryWechat(map), new BaseObserver<HashMap<String, Object>>(mView) {
            @Override
            public void onSuccess(HttpResult<HashMap<String, Object>> data) {
                if (mView != null) {
                    mView.onQuerySuccess(data);
                }
            }

            @Override
            public void onError(String msg) {
                if (mView != null) {
                    // Failures go to onQueryFail rather than showError, so the view handles them
                    // separately.
                    mView.onQueryFail(msg);
                }
            }
        });
    }
}
