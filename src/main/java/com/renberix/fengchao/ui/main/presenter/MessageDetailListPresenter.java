/*
 * Loads one page of message comments of a given type and passes the result to the bound view. The
 * type and page number go into the request map unchanged. The response arrives as a list of
 * MessageComment wrapped in HttpResult.
 */
package com.renberix.fengchao.ui.main.presenter;

import com.renberix.fengchao.base.mvp.BaseObserver;
import com.renberix.fengchao.base.mvp.BasePresenter;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.MessageComment;
import com.renberix.fengchao.ui.main.contract.MessageDetailListContract;

import java.util.HashMap;
import java.util.List;

public class MessageDetailListPresenter extends BasePresenter<MessageDetailListContract.IView> implements MessageDetailListContract.IPresenter {

    public MessageDetailListPresenter(MessageDetailListContract.IView view) {
        super(view);
    }

    @Override
    public void messageDetailList(int type, int page) {
        HashMap<String, Object> map = new HashMap<>();
        // No range check is done here; whatever type and page the caller passes, including zero or
        // negative values, is sent as is.
        map.put("type", type);
        map.put("page", page);
        addDisposable(apiServer.messageDetailList(map), new BaseObserver<List<MessageComment>>(mView) {
            @Override
            public void onSuccess(HttpResult<List<MessageComment>> data) {
                if (mView != null) {
                    mView.onMessageDetailListSuccess(data);
                }
            }

            @Override
            public void onError(String msg) {
                // Errors arrive as a message string and go to the view's generic showError.
                if (mView != null) {
                    mView.showError(msg);
                }
            }
        });
    }
}
