/*
 * Declares a no-argument messageNum request whose result reaches the view as a MessageNum through
 * onMessageNumSuccess.
 */
package com.renberix.fengchao.ui.main.contract;

import com.renberix.fengchao.base.mvp.BaseView;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.MessageNum;

public class MessageNumContract {
    public interface IView extends BaseView {
        void onMessageNumSuccess(HttpResult<MessageNum> data);
    }


    public interface IPresenter {
        void messageNum();
    }
}
