/*
 * Fetches one page of the wallet income-money list and passes it to the view. incomeMoneyList
 * stores the page under the key page and registers the apiServer request with a Wallet-typed
 * BaseObserver through addDisposable. The result goes to onWalletIncomeMoneySuccess and a failure
 * message to showError, each only when mView is non-null.
 */
package com.renberix.fengchao.ui.main.presenter;

import com.renberix.fengchao.base.mvp.BaseObserver;
import com.renberix.fengchao.base.mvp.BasePresenter;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.Wallet;
import com.renberix.fengchao.ui.main.contract.WalletIncomeMoneyContract;

import java.util.HashMap;

public class WalletIncomeMoneyPresenter extends BasePresenter<WalletIncomeMoneyContract.IView> implements WalletIncomeMoneyContract.IPresenter {

    public WalletIncomeMoneyPresenter(WalletIncomeMoneyContract.IView view) {
        super(view);
    }

    @Override
    public void incomeMoneyList(int page) {
        HashMap<String, Object> map = new HashMap<>();
        // The page is sent unchecked, for example page 2 becomes the entry page=2 in the request
        // map.
        map.put("page", page);
        addDisposable(apiServer.walletIncomeMoneyList(map), new BaseObserver<Wallet>(mView) {
                    @Override
                    public void onSuccess(HttpResult<Wallet> response) {
                        if (mView != null) {
                            mView.onWalletIncomeMoneySuccess(response);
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
