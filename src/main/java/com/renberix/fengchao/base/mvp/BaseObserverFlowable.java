/*
 * Handles responses the same way as the Observer-based base, but for Flowable streams, and adds
 * loading UI: onStart shows the view's loading indicator, and both onNext and onError hide it
 * before reporting. Success here means a response code of exactly 200. A non-success response goes
 * to the view's onErrorCode and then to onError(String) with the server message. Stream errors map
 * by exception type to fixed messages.
 */
package com.renberix.fengchao.base.mvp;

import com.renberix.fengchao.model.HttpResult;
import com.google.gson.JsonParseException;

import io.reactivex.subscribers.DisposableSubscriber;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

public abstract class BaseObserverFlowable<T> extends DisposableSubscriber<HttpResult<T>> {
    protected BaseView view;

    /*  请求错误的网络处理  */
    public static final int NETWORK_ERROR = 100000;//已有网络错误
    public static final int NOT_TRUE_OVER = 1004;  //请求不成功
    public static final int CONNECT_TIMEOUT = 1005;  //请求连接超时
    public static final int CONNECT_ERROR = 1006;  //连接错误
    public static final int BAD_NETWORK = 1007;   //网络异常
    public static final int PARSE_ERROR = 1008;   //解析数据失败

    public BaseObserverFlowable(BaseView view) {
        this.view = view;
    }

    public abstract void onSuccess(HttpResult<T> result);

    @Override
    protected void onStart() {
        // 请求上游数据
        super.onStart();
        // Loading starts only after super.onStart has requested upstream items; without that
        // request this subscriber would receive nothing.
        if (view != null){
            view.showLoading();
        }
    }

    @Override
    public void onNext(HttpResult<T> tBaseResponse) {
        try {
            if (view != null) {
                // Hidden on the first item, before the code is checked, so an error response still
                // clears the indicator.
                view.hideLoading();
            }
            if (tBaseResponse.getCode() == 200) {
                onSuccess(tBaseResponse);
            } else {
                if (view != null) {
                    view.onErrorCode(tBaseResponse);
                }
                onException(NOT_TRUE_OVER, tBaseResponse.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Failures inside onSuccess or onErrorCode end up here as onError(String) rather than
            // on the stream error path.
            onError(e.toString());
        }

    }


    public abstract void onError(String errorMsg);

    @Override
    public void onError(Throwable e) {
        // Clears loading before mapping the error, so the subclass callback runs with the
        // indicator already hidden.
        if (view != null) view.hideLoading();

        if (e instanceof HttpException) {
            //   HTTP错误
            onException(BAD_NETWORK, "");
        } else if (e instanceof ConnectException
                || e instanceof UnknownHostException) {
            //   连接错误
            onException(CONNECT_ERROR, "");
        } else if (e instanceof InterruptedIOException) {
            //  连接超时
            onException(CONNECT_TIMEOUT, "");
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            //  解析错误
            onException(PARSE_ERROR, "");
            e.printStackTrace();
        } else {
            if (e != null)
                onError(e.toString());
            else
                onError("未知错误");
        }
    }

    /**
     * Each known code yields a fixed message; NOT_TRUE_OVER forwards the server message as it is.
     */
    private void onException(int errorCode, String msg) {
        switch (errorCode) {

            case CONNECT_ERROR:
                onError("连接错误");
                break;

            case CONNECT_TIMEOUT:
                onError("连接超时");
                break;

            case PARSE_ERROR:
                onError("数据解析失败");
                break;

            case BAD_NETWORK:
                onError("网络超时");
                break;

            case NOT_TRUE_OVER:
                onError(msg);
                break;

        }
    }

    /**
     * Completion leaves the loading indicator alone; only onNext or onError hide it.
     */
    @Override
    public void onComplete() {

    }
}
