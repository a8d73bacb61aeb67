/*
 * Submits an invitation code through the presenter. The view receives the server result through
 * onInvitationSuccess.
 */
package com.renberix.fengchao.ui.login.contract;

import com.renberix.fengchao.base.mvp.BaseView;
import com.renberix.fengchao.model.HttpResult;

public class InvitationCodeContract {

    public interface IView extends BaseView {
        void onInvitationSuccess(HttpResult<String> httpResult);
    }

    public interface IPresenter {
        void invitation(String code);
    }
}
