package com.renberix.fengchao.ui.login.contract;

import com.renberix.fengchao.base.mvp.BaseView;
import com.renberix.fengchao.model.HttpResult;

/**
 * Logging in with the auth code WeChat returns, with a success callback.
 */
public class LoginWechatContract {

    public interface IView extends BaseView {
        void onLoginWechatSuccess(HttpResult<String> httpResult);
    }

    public interface IPresenter {
        void loginWechat(String code);
    }
}
