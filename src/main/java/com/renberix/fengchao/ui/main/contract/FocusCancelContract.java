/*
 * Declares focusCancel for a single user_id; its string result is delivered to
 * onFocusCancelSuccess.
 */
package com.renberix.fengchao.ui.main.contract;

import com.renberix.fengchao.base.mvp.BaseView;
import com.renberix.fengchao.model.HttpResult;

public class FocusCancelContract {
    public interface IView extends BaseView {
        void onFocusCancelSuccess(HttpResult<String> data);
    }
    public interface IPresenter {
        void focusCancel(int user_id);
    }
}
