/*
 * Declares deleting a find by its id; success arrives at onDelSuccess as an untyped HttpResult.
 */
package com.renberix.fengchao.ui.main.contract;

import com.renberix.fengchao.base.mvp.BaseView;
import com.renberix.fengchao.model.HttpResult;

public class FindDelContract {
    public interface IView extends BaseView {
        void onDelSuccess(HttpResult data);
    }


    public interface IPresenter {
        void del(int findId);
    }
}
