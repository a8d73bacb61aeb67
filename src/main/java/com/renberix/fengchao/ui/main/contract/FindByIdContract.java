/*
 * Declares fetching one find by its id: findForId on the presenter, with the loaded Finds
 * delivered to onFindForIdSuccess.
 */
package com.renberix.fengchao.ui.main.contract;

import com.renberix.fengchao.base.mvp.BaseView;
import com.renberix.fengchao.model.Finds;
import com.renberix.fengchao.model.HttpResult;

public class FindByIdContract {
    public interface IView extends BaseView {
        void onFindForIdSuccess(HttpResult<Finds> data);
    }


    public interface IPresenter {
        void findForId(int findId);
    }
}
