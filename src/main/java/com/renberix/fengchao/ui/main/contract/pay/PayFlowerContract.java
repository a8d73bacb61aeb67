/*
 * Declares an MVP pair with two payment requests. One is built from coin amount, price and pay
 * type, the other from a VipData. Both report through the single onPaySuccess callback.
 */
package com.renberix.fengchao.ui.main.contract.pay;

import com.renberix.fengchao.base.mvp.BaseView;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.VipData;

public class PayFlowerContract {

    public interface IView extends BaseView {

        void onPaySuccess(HttpResult<String> result);
    }

    public interface IPresenter {
        void payFlower(String flowerBi, String price, String payType);

        void payVip(VipData vipData, String payType);
    }
}
