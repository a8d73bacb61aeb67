/*
 * Declares the view and presenter pair for bank card and ID card binding: each of bindBankCard and
 * bindIdCard is paired with a success callback carrying the HttpResult and a fail callback
 * carrying a message string.
 */
package com.renberix.fengchao.ui.main.contract;

import com.renberix.fengchao.base.mvp.BaseView;
import com.renberix.fengchao.model.BindBankCard;
import com.renberix.fengchao.model.HttpResult;

public class BindBankCardContract {
    public interface IView extends BaseView {
        void onBindBankCardSuccess(HttpResult<BindBankCard> data);

        void onBindBankCardFail(String msg);


        void onBindIdCardSuccess(HttpResult<String> data);

        void onBindIdCardFail(String msg);
    }


    public interface IPresenter {
        /**
         * Takes the card image, card number, type name, numeric card type and mobile as given; its
         * outcome is meant for onBindBankCardSuccess or onBindBankCardFail.
         */
        void bindBankCard(String imgBankCard35, String bankCardNo, String bankCardTypeName, int bankCardType, String bankCardMobile);

        /**
         * 提交身份证认证
         *
         * @param imgIdCardPositive00 身份证正面照片地址
         * @param imgIdCardBack30     身份证反面照片地址
         * @param imgIdCardHold33     身份证手持照片地址
         * @param idCardNo            身份证号
         * @param idCardName          用户姓名
         * @param idCardStartTime     起始有效期
         * @param idCardEndTime       结束有效期
         */
        void bindIdCard(String imgIdCardPositive00, String imgIdCardBack30, String imgIdCardHold33, String idCardNo, String idCardName, String idCardStartTime, String idCardEndTime);
    }
}
