/*
 * Holds app-wide constants: credentials for the third-party login and AI services, and the integer
 * result codes that server replies are compared against. Codes 0, 1, 2, 11 and 101 cover general
 * outcomes. The 900 range is kept for login state and account binding, so a new code of either
 * kind should go in its own group.
 */
package com.renberix.fengchao.config;

/**
 * 常量类
 */
public class Constant {

    public static final String WECHAT_APPID = "YOUR_WECHAT_APPID";//微信开放平台授权ID
    public static final String WECHAT_APPsecret = "YOUR_WECHAT_APP_SECRET"; //微信开放平台秘钥

    public static final String BAIDU_AI_AppID = "YOUR_BAIDU_AI_APP_ID";
    public static final String BAIDU_AI_AppKey = "YOUR_BAIDU_AI_APP_KEY";
    public static final String BAIDU_AI_SecretKey = "YOUR_BAIDU_AI_SECRET_KEY";

    /**
     * Codes are matched as exact integers, so changing an existing value breaks any code that
     * compares against it.
     */
    public static final int SUCCESS_CODE = 0;
    public static final int ERROR_CODE = 1;
    public static final int PARAMS_ERROR_CODE = 2;
    public static final int NOT_PERMISSION_CODE = 11;
    public static final int EMPTY_DATA = 101;

    public static final int LOGIN_OVERDUE_CODE = 901;
    public static final int LOGIN_ELSEWHERE_CODE = 902;
    public static final int NOT_LOGIN = 903;
    public static final int NOT_CODE = 904;
    public static final int NOT_BIND_MOBILE = 905;
    public static final int NOT_BIND_WECHAT = 906;
    public static final int USER_INFO_INCOMPLETE = 907;
}
