/*
 * Asks the server for message counts and hands the MessageNum result, or an error text, to the
 * bound view.
 */
package com.renberix.fengchao.ui.main.presenter;

import com.renberix.fengchao.base.mvp.BaseObserver;
import com.renberix.fengchao.base.mvp.BasePresenter;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.MessageNum;
import com.renberix.fengchao.ui.main.contract.MessageNumContract;

import java.util.HashMap;

public class MessageNumPresenter extends BasePresenter<MessageNumContract.IView> implements MessageNumContract.IPresenter {

    public MessageNumPresenter(MessageNumContract.IView view) {
        super(view);
    }

    @Override
    public void messageNum() {
        // The request carries no parameters, so the map stays empty.
        HashMap<String, Object> map = new HashMap<>();
        addDisposable(apiServer.messageAllNum(map), new BaseObserver<MessageNum>(mView) {
            @Override
            public void onSuccess(HttpResult<MessageNum> data) {
                if (mView != null) {
                    // The full HttpResult wrapper is passed through, so reading the counts out of
                    // it is left to the view.
                    mView.onMessageNumSuccess(data);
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
