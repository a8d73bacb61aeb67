/*
 * Declares an MVP pair that submits a whole UserInfo object. The view receives a string-typed
 * HttpResult.
 */
package com.renberix.fengchao.ui.main.contract.userInfo;

import com.renberix.fengchao.base.mvp.BaseView;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.UserInfo;

public class UserInfoEditContract {

    public interface IView extends BaseView {

        void onUserInfoEditSuccess(HttpResult<String> result);
    }

    public interface IPresenter {
        void userInfoEdit(UserInfo userInfo );
    }

}
