/*
 * Declares an MVP pair for a paged keyword search. The view receives the matching MyFans entries
 * as a list wrapped in an HttpResult.
 */
package com.renberix.fengchao.ui.main.contract;

import com.renberix.fengchao.base.mvp.BaseView;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.MyFans;

import java.util.List;

public class SearchContract {

    public interface IView extends BaseView {

        void onSearchSuccess(HttpResult<List<MyFans>> result);
    }

    public interface IPresenter {
        void search(String keyword, int page);
    }

}
