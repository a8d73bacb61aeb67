package com.renberix.fengchao.ui.login.contract;

import com.renberix.fengchao.base.mvp.BaseView;
import com.renberix.fengchao.model.HttpResult;

/**
 * Logging in with a WeChat openId, with a success callback.
 */
public class LoginWechatContract {

    public interface IView extends BaseView {
        void onLoginWechatSuccess(HttpResult<String> httpResult);
    }

    public interface IPresenter {
        void loginWechat(String openId);
    }
}
