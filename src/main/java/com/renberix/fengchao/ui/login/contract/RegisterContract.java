/*
 * Registration by phone and SMS code, with RegisterFragment as the view. sendCode answers through
 * onSendCodeSuccess and register through onRegisterSuccess.
 */
package com.renberix.fengchao.ui.login.contract;

import com.renberix.fengchao.base.mvp.BaseView;
import com.renberix.fengchao.model.HttpResult;

public class RegisterContract {

    public interface IView extends BaseView {
        void onSendCodeSuccess(HttpResult<String> httpResult);

        void onRegisterSuccess(HttpResult<String> httpResult);
    }

    public interface IPresenter {
        void sendCode(String phone);

        void register(String phone, String code);
    }
}
