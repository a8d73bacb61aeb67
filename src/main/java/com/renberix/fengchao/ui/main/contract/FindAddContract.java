/*
 * Pairs addFind, which takes a find id, with onFindAddSuccess, whose HttpResult carries no data
 * type.
 */
package com.renberix.fengchao.ui.main.contract;

import com.renberix.fengchao.base.mvp.BaseView;
import com.renberix.fengchao.model.HttpResult;

public class FindAddContract {
    public interface IView extends BaseView {
        void onFindAddSuccess(HttpResult data);
    }


    public interface IPresenter {
        void addFind(int findId);
    }
}
