/*
 * Searches users by name one page at a time and passes the list of MyFans entries, or an error
 * text, to the bound view.
 */
package com.renberix.fengchao.ui.main.presenter;

import com.renberix.fengchao.base.mvp.BaseObserver;
import com.renberix.fengchao.base.mvp.BasePresenter;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.MyFans;
import com.renberix.fengchao.ui.main.contract.SearchContract;

import java.util.HashMap;
import java.util.List;

public class SearchPresenter extends BasePresenter<SearchContract.IView> implements SearchContract.IPresenter {

    public SearchPresenter(SearchContract.IView view) {
        super(view);
    }

    @Override
    public void search(String name, int page) {
        HashMap<String, Object> map = new HashMap<>();
        // The name is sent as given, with no trimming or empty check, so an empty string still
        // makes a request.
        map.put("name", name);
        map.put("page", page);
        addDisposable(apiServer.searchUser(map), new BaseObserver<List<MyFans>>(mView) {
            @Override
            public void onSuccess(HttpResult<List<MyFans>> data) {
                if (mView != null) {
                    mView.onSearchSuccess(data);
                }
            }

            @Override
            public void onError(String msg) {
                if (mView != null) {
                    // Errors go to the shared showError, as they do for the other list requests.
                    mView.showError(msg);
                }
            }
        });
    }
}
