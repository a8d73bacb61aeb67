/*
 * UI callbacks for loading, progress and error display; the base observers call the loading pair
 * and onErrorCode.
 */
package com.renberix.fengchao.base.mvp;

import com.renberix.fengchao.model.HttpResult;

public interface BaseView {

    void showLoading();

    void showLoading(String message);

    void hideLoading();

    void showError(String msg);

    void onErrorCode(HttpResult baseResponse);

    //进度条相关
    void showProgress();
    void onProgress(int read);
    void hideProgress();

}
