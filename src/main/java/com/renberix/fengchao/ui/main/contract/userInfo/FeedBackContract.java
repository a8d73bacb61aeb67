package com.renberix.fengchao.ui.main.contract.userInfo;

import com.renberix.fengchao.base.mvp.BaseView;
import com.renberix.fengchao.model.HttpResult;

public class FeedBackContract {

    public interface IView extends BaseView {

        void onFeedBackSuccess(HttpResult<String> result);
    }

    public interface IPresenter {
        /**
         * Sends the feedback text together with a contact email in one request.
         */
        void feedback(String content, String email);
    }

}
