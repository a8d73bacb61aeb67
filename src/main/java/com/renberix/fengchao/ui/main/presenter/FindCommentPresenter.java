/*
 * Backs a find's comment screen with two independent requests: findForId loads the find itself and
 * findCommentList loads one page of its comments. Both build a new map per call and send failures
 * to the same showError, so the view cannot tell from that callback which request failed. Nothing
 * is kept between calls; the page number comes from the caller each time.
 */
package com.renberix.fengchao.ui.main.presenter;

import com.renberix.fengchao.base.mvp.BaseObserver;
import com.renberix.fengchao.base.mvp.BasePresenter;
import com.renberix.fengchao.model.CommentLog;
import com.renberix.fengchao.model.Finds;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.ui.main.contract.FindCommentContract;

import java.util.HashMap;
import java.util.List;

public class FindCommentPresenter extends BasePresenter<FindCommentContract.IView> implements FindCommentContract.IPresenter {
    public FindCommentPresenter(FindCommentContract.IView view) {
        super(view);
    }

    @Override
    public void findForId(int id) {
        HashMap<String, Object> parms = new HashMap<>();
        // Same request as FindByIdPresenter.findForId, with the id under the key "id" and the
        // Finds result forwarded as is.
        parms.put("id", id);
        addDisposable(apiServer.findForId(parms), new BaseObserver<Finds>(mView) {
            @Override
            public void onSuccess(HttpResult<Finds> t) {
                if (mView != null) {
                    mView.onFindForIdSuccess(t);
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
    public void findCommentList(int findId, int page) {
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("find_id", findId);
        // page is sent exactly as given; the presenter keeps no counter, so asking for the next
        // page means the caller passes the next number.
        parms.put("page", page);
        addDisposable(apiServer.findCommentList(parms), new BaseObserver<List<CommentLog>>(mView) {
            @Override
            public void onSuccess(HttpResult<List<CommentLog>> t) {
                if (mView != null) {
                    mView.onFindCommentSuccess(t);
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
