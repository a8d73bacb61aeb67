// Stand-in for com.alipay.sdk.app.PayTask (Alipay SDK; Alipay payment is a billing service that can't be had here):
// payV2 pays nothing and answers at once, on the calling thread, that the order was not paid (resultStatus "4000").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "支付宝支付在此不可用，订单未支付");
        result.put("result", "");
        return result;
    }
}
