package com.renberix.fengchao.ui.main.contract;

import com.renberix.fengchao.base.mvp.BaseView;
import com.renberix.fengchao.model.FlowerCoin;
import com.renberix.fengchao.model.HttpResult;

/**
 * The page given to flowerSendList is passed along unchanged; results come back as FlowerCoin.
 */
public class FlowerListSendContract {
    public interface IView extends BaseView {
        void onflowerSendListSuccess(HttpResult<FlowerCoin> data);
    }


    public interface IPresenter {
        void flowerSendList(int page);
    }
}
