/*
 * Loads one page of finds for a list tab, narrowed by an optional search text, an optional city
 * name and, for the "nearby" tab, the stored location. findList builds its parameter map step by
 * step, reading location from the MyApp singleton only when nav is "nearby", then sends the map to
 * findList. The List<Finds> result goes to onFindListSuccess and any error text to showError.
 */
package com.renberix.fengchao.ui.main.presenter;

import com.renberix.fengchao.MyApp;
import com.renberix.fengchao.base.mvp.BaseObserver;
import com.renberix.fengchao.base.mvp.BasePresenter;
import com.renberix.fengchao.model.Finds;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.LocationInfo;
import com.renberix.fengchao.ui.main.contract.FindListContract;

import java.util.HashMap;
import java.util.List;

public class FindListPresenter extends BasePresenter<FindListContract.IView> implements FindListContract.IPresenter {
    public FindListPresenter(FindListContract.IView view) {
        super(view);
    }

    @Override
    public void findList(String nav, String search, String city, int page) {
        HashMap<String, Object> parms = new HashMap<>();
        // nav is put even when null; the "nearby".equals check below compares from the constant,
        // so a null nav does not throw.
        parms.put("nav", nav);
        // A null search or city leaves that key out of the map instead of sending a null value; an
        // empty string is still sent.
        if (search != null)
            parms.put("search", search);//搜索内容
        if (city != null)
            parms.put("city_name", city);//城市名
        // 附近：有定位时带上经纬度
        if ("nearby".equals(nav)) {
            LocationInfo locationInfo = MyApp.getInstance().getLocationInfo();
            // A latitude of exactly 0 counts as no location: with nav "nearby" and latitude 0,
            // neither lat nor lng is sent and the request goes out like any other tab. Longitude
            // is not checked on its own.
            if (locationInfo != null && locationInfo.getLatitude() != 0) {
                parms.put("lat", locationInfo.getLatitude());
                parms.put("lng", locationInfo.getLongitude());
            }
        }
        // page is always added last, whatever the other filters were.
        parms.put("page", page);
        addDisposable(apiServer.findList(parms), new BaseObserver<List<Finds>>(mView) {
            @Override
            public void onSuccess(HttpResult<List<Finds>> t) {
                if (mView != null) {
                    mView.onFindListSuccess(t);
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
