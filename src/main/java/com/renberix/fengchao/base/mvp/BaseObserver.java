/*
 * Turns an RxJava stream of HttpResult responses into two callbacks: onSuccess for responses whose
 * code equals Constant.SUCCESS_CODE, and the abstract onError(String) for everything else. A
 * non-success response first goes to the optional BaseView's onErrorCode and is then reported with
 * the server's message. Stream errors are mapped by exception type to fixed Chinese messages
 * through onException.
 */
package com.renberix.fengchao.base.mvp;

import com.renberix.fengchao.config.Constant;
import com.renberix.fengchao.model.HttpResult;
import com.google.gson.JsonParseException;

import io.reactivex.observers.DisposableObserver;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

public abstract class BaseObserver<T> extends DisposableObserver<HttpResult<T>> {

    protected BaseView view;
    public static final int NETWORK_ERROR = 100000;//已有网络错误

    /*  请求错误的网络处理  */
    public static final int NOT_TRUE_OVER = 1004;  //请求不成功
    public static final int CONNECT_TIMEOUT = 1005;  //请求连接超时
    public static final int CONNECT_ERROR = 1006;  //连接错误
    public static final int BAD_NETWORK = 1007;   //网络异常
    public static final int PARSE_ERROR = 1008;   //解析数据失败

    public BaseObserver(BaseView view) {
        this.view = view;
    }



    /**
     * Without a view, error codes are not passed to onErrorCode, but messages still reach
     * onError(String).
     */
    public BaseObserver() {

    }

    public abstract void onSuccess(HttpResult<T> result);


    @Override
    protected void onStart() {
    }


    @Override
    public void onNext(HttpResult<T> tBaseResponse) {
        // Exceptions thrown inside onSuccess or onErrorCode are caught here and reported as
        // onError(e.toString()) rather than through the stream's error path.
        try {
            if (tBaseResponse.getCode() == Constant.SUCCESS_CODE) {
                onSuccess(tBaseResponse);
            } else {
                if (view != null) {
                    view.onErrorCode(tBaseResponse);
                }
                onException(NOT_TRUE_OVER, tBaseResponse.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
            onError(e.toString());
        }

    }

    public abstract void onError(String errorMsg);


    @Override
    public void onError(Throwable e) {
        // Checks run in order: HTTP status errors, then unreachable hosts, then interrupted I/O
        // (which includes socket timeouts), then parse errors. Anything else is reported by its
        // toString, or by a fixed message when null.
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
     * Each known code maps to a fixed message, except NOT_TRUE_OVER, which passes the server's msg
     * on unchanged.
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

    @Override
    public void onComplete() {
    }
}
