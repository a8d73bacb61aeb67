/*
 * Declares fetching a Qiniu upload token for an int type; onQiNiuTokenSuccess takes a type beside
 * the token, so the view can tell requests apart.
 */
package com.renberix.fengchao.ui.main.contract;

import com.renberix.fengchao.base.mvp.BaseView;
import com.renberix.fengchao.model.HttpResult;

public class QiNiuContract {
    public interface IView extends BaseView {
        /**
         * @param data 七牛云token
         */
        void onQiNiuTokenSuccess(HttpResult<String> data, int type);
    }
    

    public interface IPresenter {
        void getQiNiuToken(int type);
    }
}
