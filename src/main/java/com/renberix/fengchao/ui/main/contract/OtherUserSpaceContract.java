package com.renberix.fengchao.ui.main.contract;

import com.renberix.fengchao.base.mvp.BaseView;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.UserSpace;

/**
 * Loads another user's space by user id, one page at a time.
 */
public class OtherUserSpaceContract {
    public interface IView extends BaseView {
        void onOtherSpaceSuccess(HttpResult<UserSpace> data);
    }


    public interface IPresenter {
        void otherSpace(int userId, int page);
    }

}
