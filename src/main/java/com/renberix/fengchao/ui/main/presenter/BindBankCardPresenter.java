/*
 * Sends two verification uploads for one view: bindIdCard posts ID card image values, number, name
 * and validity dates, and bindBankCard posts a bank card image value, number, type name, type code
 * and phone number. Each method packs its arguments into a fresh map keyed by snake_case field
 * names and passes the request to addDisposable with a BaseObserver. Each method reports through
 * its own success and failure callbacks on the view rather than a shared error method. The two
 * calls share no state, so nothing here fixes their order.
 */
package com.renberix.fengchao.ui.main.presenter;

import com.renberix.fengchao.base.mvp.BaseObserver;
import com.renberix.fengchao.base.mvp.BasePresenter;
import com.renberix.fengchao.model.BindBankCard;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.ui.main.contract.BindBankCardContract;

import java.util.HashMap;

/**
 * 绑定银行卡
 */
public class BindBankCardPresenter extends BasePresenter<BindBankCardContract.IView> implements BindBankCardContract.IPresenter {
    public BindBankCardPresenter(BindBankCardContract.IView view) {
        super(view);
    }

    @Override
    public void bindIdCard(String imgIdCardPositive00, String imgIdCardBack30, String imgIdCardHold33, String idCardNo, String idCardName, String idCardStartTime, String idCardEndTime) {
        // The map keys are the request field names, so renaming a key changes what the server
        // receives; each argument goes in exactly as passed, with no trimming or null check.
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("img_id_card_positive_00", imgIdCardPositive00);
        parms.put("img_id_card_back_30", imgIdCardBack30);
        parms.put("img_id_card_hold_33", imgIdCardHold33);
        parms.put("id_card_no", idCardNo);
        parms.put("id_card_name", idCardName);
        parms.put("id_card_start_time", idCardStartTime);
        parms.put("id_card_end_time", idCardEndTime);
        addDisposable(apiServer.bindIdCard(parms), new BaseObserver<String>(mView) {
            @Override
            public void onSuccess(HttpResult<String> t) {
                // Both callbacks check mView for null because they run only after the request
                // returns, and the view may not be set by then.
                if (mView != null) {
                    mView.onBindIdCardSuccess(t);
                }
            }

            @Override
            public void onError(String msg) {
                if (mView != null) {
                    mView.onBindIdCardFail(msg);
                }
            }
        });
    }

    @Override
    public void bindBankCard(String imgBankCard35, String bankCardNo, String bankCardTypeName, int bankCardType, String bankCardMobile) {
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("img_bank_card_35", imgBankCard35);
        parms.put("bank_card_no", bankCardNo);
        parms.put("bank_card_type_name", bankCardTypeName);
        // bankCardType is boxed to an Integer while every other value is a String, so this map
        // holds mixed value types.
        parms.put("bank_card_type", bankCardType);
        parms.put("bank_card_mobile", bankCardMobile);
        addDisposable(apiServer.bindBankCard(parms), new BaseObserver<BindBankCard>(mView) {
            @Override
            public void onSuccess(HttpResult<BindBankCard> t) {
                if (mView != null) {
                    mView.onBindBankCardSuccess(t);
                }
            }

            @Override
            public void onError(String msg) {
                if (mView != null) {
                    mView.onBindBankCardFail(msg);
                }
            }
        });
    }
}
