package com.renberix.fengchao.ui.main.contract.userInfo;

import com.renberix.fengchao.base.mvp.BaseView;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.UserSpace;

public class MyUserSpaceContract {

    public interface IView extends BaseView {
        void onUserSpaceSuccess(HttpResult<UserSpace> result);
    }

    public interface IPresenter {
        /**
         * The given page of the user's own space is delivered to onUserSpaceSuccess.
         */
        void userSpace(int page);
    }

}
