/*
 * Calls onNext and onError on anonymous BaseObserver and BaseObserverFlowable subclasses directly
 * and records every string passed to onError. The tests then compare that list, in call order,
 * with the expected messages. A non-zero code must lead to the server's msg and not to onSuccess.
 */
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

/** The observers' error paths: a failure inside onSuccess, each transport failure and a failed code reach onError as a readable message. */
public class BaseObserverTest {

    @Test
    public void failuresReachOnErrorAsReadableMessages() {
        List<String> calls = new ArrayList<>();
        BaseObserver<String> observer = new BaseObserver<String>() {
            @Override
            public void onSuccess(HttpResult<String> result) {
                throw new IllegalStateException("boom");
            }

            @Override
            public void onError(String msg) {
                calls.add(msg);
            }
        };
        // Code 0 reaches onSuccess; the exception it throws is expected back as its toString, the
        // first recorded message.
        observer.onNext(new Gson().fromJson("{\"code\":0,\"data\":\"x\"}", HttpResult.class));
        // Each transport failure maps to its own fixed message, starting with this HTTP 500; the
        // unrecognised IllegalArgumentException falls back to its toString.
        observer.onError(new HttpException(Response.error(500, ResponseBody.create(null, ""))));
        observer.onError(new ConnectException());
        observer.onError(new SocketTimeoutException());
        observer.onError(new JsonParseException("bad json"));
        observer.onError(new IllegalArgumentException("other"));
        assertEquals(Arrays.asList("java.lang.IllegalStateException: boom", "网络超时", "连接错误", "连接超时",
                "数据解析失败", "java.lang.IllegalArgumentException: other"), calls);
    }

    @Test
    public void theFlowableObserverPassesOnTheServersMessageForAFailedCode() {
        List<String> calls = new ArrayList<>();
        BaseObserverFlowable<String> observer = new BaseObserverFlowable<String>(null) {
            @Override
            public void onSuccess(HttpResult<String> result) {
                calls.add("success");
            }

            @Override
            public void onError(String msg) {
                calls.add(msg);
            }
        };
        // The expected list holds only this msg, so a non-zero code must skip onSuccess.
        observer.onNext(new Gson().fromJson("{\"code\":1,\"msg\":\"花币不足\"}", HttpResult.class));
        assertEquals(Arrays.asList("花币不足"), calls);
    }
}
