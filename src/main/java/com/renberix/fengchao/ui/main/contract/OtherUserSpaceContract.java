package com.renberix.fengchao.ui.main.contract;

import com.renberix.fengchao.base.mvp.BaseView;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.UserSpace;

/**
 * Loads another user's space by user id; the flag is passed through unchanged.
 */
public class OtherUserSpaceContract {
    public interface IView extends BaseView {
        void onOtherSpaceSuccess(HttpResult<UserSpace> data);
    }


    public interface IPresenter {
        void otherSpace(int user_id, int flag);
    }

}
