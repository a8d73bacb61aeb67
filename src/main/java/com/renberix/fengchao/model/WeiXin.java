package com.renberix.fengchao.model;

/**
 * What the WeChat callback activities hand on in an Event: errCode 0 is success, code is the
 * SendAuth code of a sign-in.
 */
public class WeiXin {

    private int errCode;
    private String errStr;
    private String code;

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getErrStr() {
        return errStr;
    }

    public void setErrStr(String errStr) {
        this.errStr = errStr;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
