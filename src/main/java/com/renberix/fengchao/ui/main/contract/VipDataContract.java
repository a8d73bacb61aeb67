/*
 * Declares an MVP pair with two argument-free requests, each answered by its own view callback.
 * The VIP data arrives as a Vip, and the purchase limit arrives as a string-to-integer map.
 */
package com.renberix.fengchao.ui.main.contract;

import com.renberix.fengchao.base.mvp.BaseView;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.Vip;

import java.util.HashMap;

public class VipDataContract {

    public interface IView extends BaseView {

        void onVipDataSuccess(HttpResult<Vip> result);

        void onBuyVipLimit(HttpResult<HashMap<String, Integer>> result);
    }

    public interface IPresenter {
        void vipData();

        void buyVipLimit();
    }
}
