/*
 * Declares the request behind MessageFragment: messageList takes a page and returns one Message
 * carrying the header counts and that page's comments.
 */
package com.renberix.fengchao.ui.main.contract;

import com.renberix.fengchao.base.mvp.BaseView;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.Message;

public class MessageListContract {
    public interface IView extends BaseView {
        void onMessageListSuccess(HttpResult<Message> data);
    }


    public interface IPresenter {
        void messageList(int page);
    }
}
