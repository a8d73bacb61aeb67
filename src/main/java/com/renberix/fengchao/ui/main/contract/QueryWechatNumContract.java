/*
 * Declares an MVP pair for a lookup keyed by an int user id. The view has separate callbacks:
 * success carries a string-keyed map, and failure carries only a message.
 */
package com.renberix.fengchao.ui.main.contract;

import com.renberix.fengchao.base.mvp.BaseView;
import com.renberix.fengchao.model.HttpResult;

import java.util.HashMap;

public class QueryWechatNumContract {

    public interface IView extends BaseView {
        void onQuerySuccess(HttpResult<HashMap<String, Object>> result);

        void onQueryFail(String msg);
    }

    public interface IPresenter {
        void queryWechat(int user_id);
    }

}
