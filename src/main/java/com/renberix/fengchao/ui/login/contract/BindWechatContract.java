package com.renberix.fengchao.ui.login.contract;

import com.renberix.fengchao.base.mvp.BaseView;
import com.renberix.fengchao.model.HttpResult;

/**
 * Binding a WeChat account by the auth code WeChat returns, with a success callback.
 */
public class BindWechatContract {

    public interface IView extends BaseView {
        void onBindSuccess(HttpResult<String> httpResult);
    }

    public interface IPresenter {
        void bind(String code);
    }
}
