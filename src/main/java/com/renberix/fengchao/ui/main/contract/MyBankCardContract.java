/*
 * Declares bankcard, which takes no arguments; the view gets either MyBankCard data through
 * onBankCardSuccess or a failure message string.
 */
package com.renberix.fengchao.ui.main.contract;

import com.renberix.fengchao.base.mvp.BaseView;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.MyBankCard;

public class MyBankCardContract {
    public interface IView extends BaseView {
        void onBankCardSuccess(HttpResult<MyBankCard> data);

        void onBankCardFail(String msg);
    }


    public interface IPresenter {
        void bankcard();
    }
}
