package com.renberix.fengchao.ui.main.contract;

import com.renberix.fengchao.base.mvp.BaseView;
import com.renberix.fengchao.model.FlowerCoin;
import com.renberix.fengchao.model.HttpResult;

/**
 * The page given to buyFlowerList is passed along unchanged; results come back as FlowerCoin.
 */
public class FlowerListBuyContract {
    public interface IView extends BaseView {
        void onbuyFlowerListSuccess(HttpResult<FlowerCoin> data);
    }


    public interface IPresenter {
        void buyFlowerList(int page);
    }
}
