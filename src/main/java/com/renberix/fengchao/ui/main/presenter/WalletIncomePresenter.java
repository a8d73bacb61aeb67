/*
 * Fetches one page of the wallet income list and reports it to the view. incomeList puts the page
 * into the parameter map and passes apiServer.walletIncomeList plus a Wallet-typed BaseObserver to
 * addDisposable. Success is forwarded to onWalletIncomeSuccess and errors to showError, both
 * guarded by a null check on mView.
 */
package com.renberix.fengchao.ui.main.presenter;

import com.renberix.fengchao.base.mvp.BaseObserver;
import com.renberix.fengchao.base.mvp.BasePresenter;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.Wallet;
import com.renberix.fengchao.ui.main.contract.WalletIncomeContract;

import java.util.HashMap;

public class WalletIncomePresenter extends BasePresenter<WalletIncomeContract.IView> implements WalletIncomeContract.IPresenter {

    public WalletIncomePresenter(WalletIncomeContract.IView view) {
        super(view);
    }

    @Override
    public void incomeList(int page) {
        HashMap<String, Object> map = new HashMap<>();
        // The same page key and Wallet result type are used by the cash-out and income-money
        // presenters, but each calls its own endpoint.
        map.put("page", page);
        addDisposable(apiServer.walletIncomeList(map), new BaseObserver<Wallet>(mView) {
                    @Override
                    public void onSuccess(HttpResult<Wallet> response) {
                        if (mView != null) {
                            mView.onWalletIncomeSuccess(response);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (mView != null) {
                            mView.showError(msg);
                        }
                    }
                });
    }
}
