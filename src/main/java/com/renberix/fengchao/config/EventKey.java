/*
 * Defines string keys for event-bus messages so that a sender and its receivers agree on one
 * value. Each key is matched as an exact string, so two events must never share a value, and
 * renaming a value breaks any code still using the old string.
 */
package com.renberix.fengchao.config;

/**
 * event bus key 常量类
 */
public class EventKey {
    public static final String WX_LOGIN = "wechat_login";
    public static final String REFRESH = "refresh";
    public static final String SEARCH = "search";
    public static final String WX_SHARE = "wechat_share";
    public static final String REFRESH_ONE = "refresh_one";
    public static final String LOGIN = "login";
    public static final String UPLOAD_USER = "upload_user";
    public static final String LOGIN_FINISH = "login_finish";
    public static final String IMPROVE_FINISH = "improve_finish";
    public static final String WX_PAY = "wechat_pay";
    public static final String WX_MINI = "wechat_mini";
    public static final String REFRESH_FLOWER_COIN = "refresh_flower_coin";
    /**
     * From here on, values are written in camelCase rather than snake_case.
     */
    public static final String SHOW_FLOWER_COIN = "showFlowerCoin";

    public static final String OPEN_VIP_SUCCESS = "openVipSuccess";
}
