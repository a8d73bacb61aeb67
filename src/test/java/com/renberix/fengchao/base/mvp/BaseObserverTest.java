package com.renberix.fengchao.base.mvp;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.renberix.fengchao.model.HttpResult;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;
import org.junit.Test;
import retrofit2.HttpException;
import retrofit2.Response;

/** How BaseObserver routes server codes and failures to the view and the presenter. */
public class BaseObserverTest {

    private final List<String> calls = new ArrayList<>();

    private final BaseView view = new BaseView() {
        public void showLoading() { }
        public void showLoading(String message) { }
        public void hideLoading() { }
        public void showError(String msg) { }
        public void onErrorCode(HttpResult result) { calls.add("onErrorCode " + result.getCode()); }
        public void showProgress() { }
        public void onProgress(int read) { }
        public void hideProgress() { }
    };

    private BaseObserver<String> observer(boolean failInSuccess) {
        return new BaseObserver<String>(view) {
            @Override
            public void onSuccess(HttpResult<String> result) {
                calls.add("onSuccess " + result.getData());
                if (failInSuccess) throw new IllegalStateException("boom");
            }

            @Override
            public void onError(String msg) {
                calls.add("onError " + msg);
            }
        };
    }

    private static HttpResult<String> result(String json) {
        return new Gson().fromJson(json, HttpResult.class);
    }

    @Test
    public void codeZeroIsSuccessAndOtherCodesGoToTheViewThenToOnError() {
        observer(false).onNext(result("{\"code\":0,\"msg\":\"\",\"data\":\"tok\"}"));
        assertEquals(Arrays.asList("onSuccess tok"), calls);

        calls.clear();
        observer(false).onNext(result("{\"code\":904,\"msg\":\"验证码错误\"}"));
        assertEquals(Arrays.asList("onErrorCode 904", "onError 验证码错误"), calls);
    }

    @Test
    public void aFailureInsideOnSuccessIsReportedThroughOnError() {
        observer(true).onNext(result("{\"code\":0,\"data\":\"x\"}"));
        assertEquals(Arrays.asList("onSuccess x", "onError java.lang.IllegalStateException: boom"), calls);
    }

    @Test
    public void transportFailuresBecomeReadableMessages() {
        BaseObserver<String> o = observer(false);
        o.onError(new HttpException(Response.error(500, ResponseBody.create(null, ""))));
        o.onError(new ConnectException());
        o.onError(new SocketTimeoutException());
        o.onError(new JsonParseException("bad json"));
        o.onError(new IllegalArgumentException("other"));
        assertEquals(Arrays.asList("onError 网络超时", "onError 连接错误", "onError 连接超时",
                "onError 数据解析失败", "onError java.lang.IllegalArgumentException: other"), calls);
    }
}
