/*
 * Declares an MVP view/presenter pair: an argument-free request whose view callback receives a
 * string-typed HttpResult.
 */
package com.renberix.fengchao.ui.main.contract;

import com.renberix.fengchao.base.mvp.BaseView;
import com.renberix.fengchao.model.HttpResult;

public class QrCodeCollContract {

    public interface IView extends BaseView {
        void onQrCodeCollSuccess(HttpResult<String> result);
    }

    public interface IPresenter {
        void qrCodeColl();
    }

}
