/*
 * Submits an invitation code to the server and reports the outcome to the view: a successful
 * response goes to onInvitationSuccess, and a failure message goes to showError.
 */
package com.renberix.fengchao.ui.login.presenter;

import com.renberix.fengchao.base.mvp.BaseObserver;
import com.renberix.fengchao.base.mvp.BasePresenter;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.ui.login.contract.InvitationCodeContract;

import java.util.HashMap;

public class InvitationCodePresenter extends BasePresenter<InvitationCodeContract.IView> implements InvitationCodeContract.IPresenter {

    public InvitationCodePresenter(InvitationCodeContract.IView iView) {
        super(iView);
    }

    @Override
    public void invitation(String invitationCode) {
        HashMap<String, Object> map = new HashMap<>();
        // The server receives the code under the key invitation_code, exactly as the view passed
        // it; this method does no trimming or validation.
        map.put("invitation_code", invitationCode);
        addDisposable(apiServer.invitationCode(map), new BaseObserver<String>(mView) {
            @Override
            public void onSuccess(HttpResult<String> result) {
                if (mView != null) {
                    mView.onInvitationSuccess(result);
                }
            }

            @Override
            public void onError(String msg) {
                if (mView != null) {
                    mView.showError(msg);
                }
            }
        });
    }
}
