/*
 * Fetches the city list for a given id and passes it to the view. city stores the id in the
 * request map and registers apiServer.cityList with a BaseObserver through addDisposable. The
 * result is a list of untyped string-keyed maps, delivered unchanged to onCitySuccess; errors go
 * to showError, both only while mView is non-null.
 */
package com.renberix.fengchao.ui.main.presenter.userInfo;

import com.renberix.fengchao.base.mvp.BaseObserver;
import com.renberix.fengchao.base.mvp.BasePresenter;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.ui.main.contract.userInfo.CityContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityPresenter extends BasePresenter<CityContract.IView> implements CityContract.IPresenter {

    public CityPresenter(CityContract.IView view) {
        super(view);
    }

    @Override
    public void city(long id) {
        HashMap<String, Object> map = new HashMap<>();
        // The id is a long, so it is boxed to Long in the map rather than Integer.
        map.put("id", id);
        // None of the map keys are read here; the view interprets each entry.
        addDisposable(apiServer.cityList(map), new BaseObserver<List<Map<String, Object>>>(mView) {
                    @Override
                    public void onSuccess(HttpResult<List<Map<String, Object>>> response) {
                        if (mView != null) {
                            mView.onCitySuccess(response);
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
