/*
 * Declares a no-argument init request whose result reaches the view as HttpResult of FlowersBuyF
 * through onInitFlowersSuccess.
 */
package com.renberix.fengchao.ui.main.contract;

import com.renberix.fengchao.base.mvp.BaseView;
import com.renberix.fengchao.model.FlowersBuyF;
import com.renberix.fengchao.model.HttpResult;

public class FlowerBuyContract {
    public interface IView extends BaseView {
        void onInitFlowersSuccess(HttpResult<FlowersBuyF> data);
    }


    public interface IPresenter {
        void init();
    }
}
