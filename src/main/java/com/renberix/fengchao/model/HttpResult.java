package com.renberix.fengchao.model;

/**
 * The envelope of every server reply: {"code": int, "msg": String, "data": T}. code 0 is success;
 * any other code carries a readable msg (for 905/906/907 the msg is the session token).
 */
public class HttpResult<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
