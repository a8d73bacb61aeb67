/*
 * Declares bindBankCardResult, which takes no arguments; the view receives either a string-keyed
 * map of values or a failure message.
 */
package com.renberix.fengchao.ui.main.contract;

import com.renberix.fengchao.base.mvp.BaseView;
import com.renberix.fengchao.model.HttpResult;

import java.util.HashMap;

public class BindBankCardStateContract {
    public interface IView extends BaseView {
        void onBindBankCardResultSuccess(HttpResult<HashMap<String, Object>> data);

        void onBindBankCardResultFail(String msg);

    }


    public interface IPresenter {
        void bindBankCardResult();
    }
}
