/*
 * Declares an MVP pair for a paged income-money listing. The view receives a single Wallet inside
 * the HttpResult rather than a list.
 */
package com.renberix.fengchao.ui.main.contract;

import com.renberix.fengchao.base.mvp.BaseView;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.Wallet;

public class WalletIncomeMoneyContract {

    public interface IView extends BaseView {

        void onWalletIncomeMoneySuccess(HttpResult<Wallet> result);
    }

    public interface IPresenter {
        void incomeMoneyList(int page);
    }
}
