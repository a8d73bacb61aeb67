/*
 * Declares an MVP pair with an argument-free request. The view receives the result as a list of
 * string-keyed maps.
 */
package com.renberix.fengchao.ui.main.contract.userInfo;

import com.renberix.fengchao.base.mvp.BaseView;
import com.renberix.fengchao.model.HttpResult;

import java.util.List;
import java.util.Map;

public class ProvinceContract {

    public interface IView extends BaseView {
        void onProvinceSuccess(HttpResult<List<Map<String, Object>>> result);
    }

    public interface IPresenter {
        void province();
    }

}
