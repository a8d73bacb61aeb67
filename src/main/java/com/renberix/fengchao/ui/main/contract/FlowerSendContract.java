package com.renberix.fengchao.ui.main.contract;

import com.renberix.fengchao.base.mvp.BaseView;
import com.renberix.fengchao.model.FlowersSendF;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.SendFlowerResult;

public class FlowerSendContract {
    public interface IView extends BaseView {
        void onInitSuccss(HttpResult<FlowersSendF> data);

        /**
         * send takes currentPos and this callback receives one, which lets the view match a result
         * to the item that asked for it.
         */
        void onSendFlowersSuccess(int currentPos, HttpResult<SendFlowerResult> data);
    }


    public interface IPresenter {
        /**
         * init loads the screen data; send then uses it for the find, the number of flowers and
         * their price in flower coins.
         */
        void init();

        void send(int findId, int flowerNum, int flowerBi, int currentPos);
    }
}
