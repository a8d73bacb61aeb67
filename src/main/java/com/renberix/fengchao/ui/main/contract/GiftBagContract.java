/*
 * Declares two no-argument requests: giftBag returns a map of names to integers, and sendGiftBag
 * reports either a string result or a failure message.
 */
package com.renberix.fengchao.ui.main.contract;

import com.renberix.fengchao.base.mvp.BaseView;
import com.renberix.fengchao.model.HttpResult;

import java.util.HashMap;

public class GiftBagContract {
    public interface IView extends BaseView {
        void onGiftBagSuccess(HttpResult<HashMap<String, Integer>> data);

        void onSendGiftBagSuccess(HttpResult<String> data);

        void onSendGiftBagFail(String msg);
    }


    public interface IPresenter {
        void giftBag();

        void sendGiftBag();
    }
}
