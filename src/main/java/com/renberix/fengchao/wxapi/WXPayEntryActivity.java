package com.renberix.fengchao.wxapi;

/**
 * The activity the WeChat app calls back with the answer to a payment (PayReq); WXEntryActivity
 * posts it as "wechat_pay" for the pay dialog that sent the request.
 */
public class WXPayEntryActivity extends WXEntryActivity {
}
