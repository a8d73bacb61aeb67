/*
 * Fetches the full province list and passes it to the view. province sends an empty parameter map
 * through apiServer.provinceList and a BaseObserver registered with addDisposable. The result, a
 * list of untyped string-keyed maps, goes unchanged to onProvinceSuccess, and errors go to
 * showError, both only when mView is non-null.
 */
package com.renberix.fengchao.ui.main.presenter.userInfo;

import com.renberix.fengchao.base.mvp.BaseObserver;
import com.renberix.fengchao.base.mvp.BasePresenter;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.ui.main.contract.userInfo.ProvinceContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProvincePresenter extends BasePresenter<ProvinceContract.IView> implements ProvinceContract.IPresenter {

    public ProvincePresenter(ProvinceContract.IView view) {
        super(view);
    }

    @Override
    public void province() {
        // No parameters are needed, unlike CityPresenter, which narrows its list by id.
        HashMap<String, Object> map = new HashMap<>();
        addDisposable(apiServer.provinceList(map), new BaseObserver<List<Map<String, Object>>>(mView) {
                    @Override
                    public void onSuccess(HttpResult<List<Map<String, Object>>> response) {
                        if (mView != null) {
                            mView.onProvinceSuccess(response);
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
