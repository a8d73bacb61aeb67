/*
 * Fetches one page of the wallet cash-out list and delivers it to the view. cashoutList puts the
 * page number in the request map and hands the apiServer request and a Wallet-typed BaseObserver
 * to addDisposable. Success goes to onWalletCashoutSuccess and an error message goes to showError,
 * each only while mView is non-null.
 */
package com.renberix.fengchao.ui.main.presenter;

import com.renberix.fengchao.base.mvp.BaseObserver;
import com.renberix.fengchao.base.mvp.BasePresenter;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.Wallet;
import com.renberix.fengchao.ui.main.contract.WalletCashoutContract;

import java.util.HashMap;

public class WalletCashoutPresenter extends BasePresenter<WalletCashoutContract.IView> implements WalletCashoutContract.IPresenter {

    public WalletCashoutPresenter(WalletCashoutContract.IView view) {
        super(view);
    }

    @Override
    public void cashoutList(int page) {
        HashMap<String, Object> map = new HashMap<>();
        // The page number is boxed to Integer and sent exactly as given; no range check is made
        // here, so 0 or a negative page goes to the server too.
        map.put("page", page);
        addDisposable(apiServer.walletCashoutList(map), new BaseObserver<Wallet>(mView) {
                    @Override
                    public void onSuccess(HttpResult<Wallet> response) {
                        if (mView != null) {
                            mView.onWalletCashoutSuccess(response);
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
