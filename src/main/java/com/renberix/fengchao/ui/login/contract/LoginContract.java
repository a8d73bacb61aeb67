/*
 * Phone login takes two calls: sendCode requests an SMS code, then login sends the phone and code.
 * Each success returns to its matching view callback.
 */
package com.renberix.fengchao.ui.login.contract;

import com.renberix.fengchao.base.mvp.BaseView;
import com.renberix.fengchao.model.HttpResult;

public class LoginContract {

    public interface IView extends BaseView {
        void onSendCodeSuccess(HttpResult<String> httpResult);

        void onLoginSuccess(HttpResult<String> httpResult);
    }

    public interface IPresenter {
        void sendCode(String phone);

        void login(String phone, String code);
    }
}
