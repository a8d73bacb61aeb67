/*
 * Declares an MVP pair that requests entries under a long parent id. The view receives them as a
 * list of string-keyed maps.
 */
package com.renberix.fengchao.ui.main.contract.userInfo;

import com.renberix.fengchao.base.mvp.BaseView;
import com.renberix.fengchao.model.HttpResult;

import java.util.List;
import java.util.Map;

public class CityContract {

    public interface IView extends BaseView {
        void onCitySuccess(HttpResult<List<Map<String, Object>>> result);
    }

    public interface IPresenter {
        void city(long pid);
    }

}
