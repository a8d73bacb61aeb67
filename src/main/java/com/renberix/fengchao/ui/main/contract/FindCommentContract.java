/*
 * Combines two requests on one view: a paged comment list for a find id, returned as CommentLog
 * entries, and the find itself by id, each with its own success callback.
 */
package com.renberix.fengchao.ui.main.contract;

import com.renberix.fengchao.base.mvp.BaseView;
import com.renberix.fengchao.model.CommentLog;
import com.renberix.fengchao.model.Finds;
import com.renberix.fengchao.model.HttpResult;

import java.util.List;

public class FindCommentContract {
    public interface IView extends BaseView {
        void onFindCommentSuccess(HttpResult<List<CommentLog>> data);

        void onFindForIdSuccess(HttpResult<Finds> data);
    }


    public interface IPresenter {
        void findCommentList(int findid, int page);

        void findForId(int findId);
    }
}
