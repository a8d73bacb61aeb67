/*
 * Loads one page of FlowerLog entries for a find: flowerRankList posts find_id and page to
 * findSendFlowerList and passes the List<FlowerLog> result to onFlowerRankSuccess, or the error
 * text to showError.
 */
package com.renberix.fengchao.ui.main.presenter;

import com.renberix.fengchao.base.mvp.BaseObserver;
import com.renberix.fengchao.base.mvp.BasePresenter;
import com.renberix.fengchao.model.FlowerLog;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.ui.main.contract.FindFlowerRankContract;

import java.util.HashMap;
import java.util.List;

public class FindFlowerRankPresenter extends BasePresenter<FindFlowerRankContract.IView> implements FindFlowerRankContract.IPresenter {
    public FindFlowerRankPresenter(FindFlowerRankContract.IView view) {
        super(view);
    }

    @Override
    public void flowerRankList(int findId, int page) {
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("find_id", findId);
        // Each call asks for exactly one page and keeps no page state, so the view must pass the
        // next page number itself when loading more.
        parms.put("page", page);
        addDisposable(apiServer.findSendFlowerList(parms), new BaseObserver<List<FlowerLog>>(mView) {
            @Override
            public void onSuccess(HttpResult<List<FlowerLog>> t) {
                if (mView != null) {
                    mView.onFlowerRankSuccess(t);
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
