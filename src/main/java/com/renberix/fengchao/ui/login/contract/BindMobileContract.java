/*
 * Pairs a view and a presenter for binding a phone number by SMS code. sendCode answers through
 * onSendCodeSuccess and bind through onBindSuccess.
 */
package com.renberix.fengchao.ui.login.contract;

import com.renberix.fengchao.base.mvp.BaseView;
import com.renberix.fengchao.model.HttpResult;

public class BindMobileContract {

    public interface IView extends BaseView {
        void onSendCodeSuccess(HttpResult<String> httpResult);

        void onBindSuccess(HttpResult<String> httpResult);
    }

    public interface IPresenter {
        void bind(String phone, String code);

        void sendCode(String phone);
    }
}
