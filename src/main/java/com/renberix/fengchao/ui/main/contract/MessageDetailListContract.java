/*
 * Declares a paged message list chosen by an int type and a page number; each page returns
 * MessageComment entries, the same type MessageFragment lists.
 */
package com.renberix.fengchao.ui.main.contract;

import com.renberix.fengchao.base.mvp.BaseView;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.MessageComment;

import java.util.List;

public class MessageDetailListContract {
    public interface IView extends BaseView {
        void onMessageDetailListSuccess(HttpResult<List<MessageComment>> data);
    }


    public interface IPresenter {
        void messageDetailList(int type, int page);
    }
}
