package com.renberix.fengchao.ui.login;

import com.renberix.fengchao.R;
import com.renberix.fengchao.base.BaseActivity;
import com.renberix.fengchao.config.Constant;
import com.renberix.fengchao.model.Event;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.WeiXin;
import com.renberix.fengchao.ui.login.contract.BindWechatContract;
import com.renberix.fengchao.ui.login.presenter.BindWechatPresenter;
import com.renberix.fengchao.ui.main.MainActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * After registering, or a phone sign-in whose account has no WeChat yet (906; token already saved): the user
 * authorises WeChat, the code it answers through WXEntryActivity is bound, and the main screen opens.
 */
public class BindWechatActivity extends BaseActivity<BindWechatPresenter> implements BindWechatContract.IView {

    private IWXAPI wxAPI;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_wechat;
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter = new BindWechatPresenter(this);
        wxAPI = WXAPIFactory.createWXAPI(mContext, Constant.WECHAT_APPID);
    }

    @Override
    public void initListener() {
        super.initListener();
        findViewById(R.id.tv_bind).setOnClickListener(v -> {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = String.valueOf(System.currentTimeMillis());
            wxAPI.sendReq(req);
        });
    }

    @Override
    public void onEvent(Event event) {
        super.onEvent(event);
        // As on the login screen, a WeChat error ends the attempt without a message.
        if ("wechat_login".equals(event.getAction()) && ((WeiXin) event.getData()).getErrCode() == BaseResp.ErrCode.ERR_OK) {
            showLoadingDialog("绑定中...");
            mPresenter.bind(((WeiXin) event.getData()).getCode());
        }
    }

    @Override
    public void onBindSuccess(HttpResult<String> httpResult) {
        dismissLoadingDialog();
        MainActivity.open(mContext);
    }

    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
        dismissLoadingDialog();
    }
}
