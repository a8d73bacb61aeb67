/*
 * Declares an MVP pair for a cash-out request. The amount is passed as a String, and the reply is
 * a string-typed HttpResult.
 */
package com.renberix.fengchao.ui.main.contract;

import com.renberix.fengchao.base.mvp.BaseView;
import com.renberix.fengchao.model.HttpResult;

public class WithdrawalContract {

    public interface IView extends BaseView {
        void onCashOutSuccess(HttpResult<String> result);
    }

    public interface IPresenter {
        void cashOut(String money);
    }
}
