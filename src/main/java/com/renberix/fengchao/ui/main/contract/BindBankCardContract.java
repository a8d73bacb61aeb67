package com.renberix.fengchao.ui.main.contract;

import com.renberix.fengchao.base.mvp.BaseView;
import com.renberix.fengchao.model.BindBankCard;
import com.renberix.fengchao.model.HttpResult;

/**
 * Pairs the bank card and ID card binding requests with their result callbacks.
 */
public class BindBankCardContract {
    public interface IView extends BaseView {
        /**
         * Result of bindBankCard; onBindBankCardFail reports its failure.
         */
        void onBindBankCardSuccess(HttpResult<BindBankCard> data);

        void onBindBankCardFail(String msg);


        /**
         * Result of bindIdCard; onBindIdCardFail reports its failure.
         */
        void onBindIdCardSuccess(HttpResult<String> data);

        void onBindIdCardFail(String msg);
    }


    public interface IPresenter {
        void bindBankCard(String realName, String card_no, String face_url, int type_id, String user_mobile);

        /**
         * 提交身份证认证
         *
         * @param idCardNo      身份证号
         * @param name          用户姓名
         * @param idCardFront   身份证正面
         * @param idCardContent 身份证反面
         * @param address       身份证地址
         * @param timebegin     起始有效期
         * @param timeend       结束有限期
         */
        void bindIdCard(String idCardNo, String name, String idCardFront, String idCardContent, String address, String timebegin, String timeend);
    }
}
