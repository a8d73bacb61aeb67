/*
 * Declares an MVP pair that sends a latitude and longitude. Its view does not extend BaseView and
 * takes a raw HttpResult.
 */
package com.renberix.fengchao.ui.main.contract;

import com.renberix.fengchao.model.HttpResult;

public class UploadLocationContract {

    public interface IView {
        void onUploadSuccess(HttpResult result);

        void onUploadFail(String msg);
    }

    public interface IPresenter {
        void upload(double latitude, double longitude);
    }
}
