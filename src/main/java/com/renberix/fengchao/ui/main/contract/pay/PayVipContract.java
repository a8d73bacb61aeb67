/*
 * Declares an MVP pair whose argument-free pay request has a view callback taking a string-typed
 * HttpResult.
 */
package com.renberix.fengchao.ui.main.contract.pay;

import com.renberix.fengchao.base.mvp.BaseView;
import com.renberix.fengchao.model.HttpResult;

public class PayVipContract {

    public interface IView extends BaseView {

        void onPaySuccess(HttpResult<String> result);
    }

    public interface IPresenter {
        void pay();
    }
}
