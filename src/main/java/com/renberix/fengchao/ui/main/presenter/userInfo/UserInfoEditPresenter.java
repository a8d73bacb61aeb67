/*
 * Saves an edited user profile and reports the outcome to the view. userInfoEdit copies eight
 * fields from the given UserInfo into the request map, then passes apiServer.userInfoEdit and a
 * String-typed BaseObserver to addDisposable. Success is forwarded to onUserInfoEditSuccess and an
 * error message to showError, each only when mView is non-null.
 */
package com.renberix.fengchao.ui.main.presenter.userInfo;

import com.renberix.fengchao.base.mvp.BaseObserver;
import com.renberix.fengchao.base.mvp.BasePresenter;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.UserInfo;
import com.renberix.fengchao.ui.main.contract.userInfo.UserInfoEditContract;

import java.util.HashMap;

public class UserInfoEditPresenter extends BasePresenter<UserInfoEditContract.IView> implements UserInfoEditContract.IPresenter {

    public UserInfoEditPresenter(UserInfoEditContract.IView view) {
        super(view);
    }

    @Override
    public void userInfoEdit(UserInfo userInfo) {
        HashMap<String, Object> map = new HashMap<>();
        // userInfo must not be null, since its getters run first. All eight fields are copied on
        // every call, so a field left null becomes a null-valued entry rather than a missing key,
        // and the full profile is always sent, not only the changed parts.
        map.put("avatar", userInfo.getAvatar());
        map.put("name", userInfo.getName());
        map.put("sex", userInfo.getSex());
        map.put("province_id", userInfo.getProvince_id());
        map.put("city_id", userInfo.getCity_id());
        map.put("ones_sign", userInfo.getOnes_sign());
        map.put("birthday", userInfo.getBirthday());
        map.put("wechat_num", userInfo.getWechat_num());
        addDisposable(apiServer.userInfoEdit(map), new BaseObserver<String>(mView) {
                    @Override
                    public void onSuccess(HttpResult<String> response) {
                        if (mView != null) {
                            mView.onUserInfoEditSuccess(response);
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
