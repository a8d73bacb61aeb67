/*
 * Declares findCreate, which takes no arguments, answered by onFindCreateSuccess with a
 * string-keyed map or onFindCreateFail with a message.
 */
package com.renberix.fengchao.ui.main.contract;

import com.renberix.fengchao.base.mvp.BaseView;
import com.renberix.fengchao.model.HttpResult;

import java.util.HashMap;

public class FindCreateContract {

    public interface IView extends BaseView {
        void onFindCreateSuccess(HttpResult<HashMap<String, Object>> data);

        void onFindCreateFail(String msg);
    }


    public interface IPresenter {
        void findCreate();
    }
}
