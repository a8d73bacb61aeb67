/*
 * Pairs focus and cancelFocus, both keyed by user_id, with separate success callbacks that each
 * receive a string result, so one view handles both.
 */
package com.renberix.fengchao.ui.main.contract;

import com.renberix.fengchao.base.mvp.BaseView;
import com.renberix.fengchao.model.HttpResult;

public class FocusContract {
    
    public interface IView extends BaseView {
        void onFocusSuccess(HttpResult<String> data);

        void onCancelFocusSuccess(HttpResult<String> data);
    }

    public interface IPresenter {
        void focus(int user_id);
        void cancelFocus(int user_id);
    }
}
