package com.renberix.fengchao.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.renberix.fengchao.config.Constant;
import com.renberix.fengchao.model.Event;
import com.renberix.fengchao.model.WeiXin;
import com.renberix.fengchao.utils.EventBusUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The activity the WeChat app calls back with its answers. A sign-in answer (SendAuth) is posted as
 * "wechat_login" with its WeiXin, a payment answer (PayReq, through WXPayEntryActivity) as "wechat_pay"
 * (errCode 0 paid, -1 failed, -2 cancelled); every answer closes this screen at once.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finished before the answer is posted, so the screen under it counts as the one in front.
        finish();
        WXAPIFactory.createWXAPI(this, Constant.WECHAT_APPID).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        WeiXin weiXin = new WeiXin();
        weiXin.setErrCode(resp.errCode);
        weiXin.setErrStr(resp.errStr);
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            weiXin.setCode(((SendAuth.Resp) resp).code);
            EventBusUtils.sendEvent(new Event<>("wechat_login", weiXin));
        } else if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBusUtils.sendEvent(new Event<>("wechat_pay", weiXin));
        }
    }
}
