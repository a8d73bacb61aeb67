/*
 * Requests one page of the message list and forwards the Message result or an error string to the
 * bound view.
 */
package com.renberix.fengchao.ui.main.presenter;

import com.renberix.fengchao.base.mvp.BaseObserver;
import com.renberix.fengchao.base.mvp.BasePresenter;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.Message;
import com.renberix.fengchao.ui.main.contract.MessageListContract;

import java.util.HashMap;

public class MessageListPresenter extends BasePresenter<MessageListContract.IView> implements MessageListContract.IPresenter {

    public MessageListPresenter(MessageListContract.IView view) {
        super(view);
    }

    @Override
    public void messageList(int page) {
        HashMap<String, Object> map = new HashMap<>();
        // The page number is the only parameter and is sent unchecked, so the paging state is kept
        // by the caller.
        map.put("page", page);
        addDisposable(apiServer.messageList(map), new BaseObserver<Message>(mView) {
            @Override
            public void onSuccess(HttpResult<Message> data) {
                // The view is null-checked in each callback, since the field may be null when the
                // response comes back.
                if (mView != null) {
                    mView.onMessageListSuccess(data);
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
