package com.renberix.fengchao.ui.main.contract.userInfo;

import com.renberix.fengchao.base.mvp.BaseView;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.UserInfo;

public class UserInfoContract {

    public interface IView extends BaseView {
        void onUserInfoSuccess(HttpResult<UserInfo> result);
    }

    /**
     * Both overloads, with and without a type, report to the same onUserInfoSuccess.
     */
    public interface IPresenter {
        void userInfo();

        void userInfo(String type);
    }

}
