/*
 * Lets the user pick WeChat or Alipay and pay the amount passed to newInstance, then reports the
 * outcome to an OnClickPayListener. The pay button asks PayFlowerPresenter for an order, and the
 * presenter answers through onPaySuccess or showError. For WeChat, the returned JSON becomes a
 * PayReq handed to the WeChat SDK, and the result comes back later as an EventBus event handled in
 * onEventBus. For Alipay, the order string is paid on a worker thread and the SDK result is posted
 * to mHandler, which passes it to resultPay. The shared flag field decides both which request is
 * made and how the response is handled.
 */
package com.renberix.fengchao.ui.main.dialog;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renberix.fengchao.R;
import com.renberix.fengchao.base.dialog.BaseDialog;
import com.renberix.fengchao.config.Constant;
import com.renberix.fengchao.dialog.LoadingDialog;
import com.renberix.fengchao.model.Event;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.WeiXin;
import com.renberix.fengchao.ui.main.contract.pay.PayFlowerContract;
import com.renberix.fengchao.ui.main.presenter.pay.PayFlowerPresenter;
import com.renberix.fengchao.utils.EventBusUtils;
import com.renberix.fengchao.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择支付方式
 */
public class PayTypeDialog extends BaseDialog implements PayFlowerContract.IView {
    /**
     * payType selects the order kind, and only "flower" triggers a request; flower_bi and money
     * are forwarded unchanged to the presenter, and money is also the amount displayed.
     */
    private String payType, flower_bi, money;
    private Typeface tf;
    /**
     * It is shown when pay is tapped and dismissed by onPaySuccess or showError, so the presenter
     * is expected to call one of them for each request.
     */
    private LoadingDialog loadingDialog;
    private PayFlowerPresenter payFlowerPresenter;//送花
    private int flag = 1;//支付方式 微信 = 1  支付宝 = 2
    private ImageView ivPay1, ivPay2;

    public static PayTypeDialog newInstance(String payType, String flower_bi, String money) {
        Bundle bundle = new Bundle();
        bundle.putString("payType", payType);
        bundle.putString("money", money);
        bundle.putString("flower_bi", flower_bi);
        PayTypeDialog payTypeDialog = new PayTypeDialog();
        payTypeDialog.setArguments(bundle);
        return payTypeDialog;
    }

    @Override
    public void initData() {
        super.initData();
        Bundle arguments = getArguments();
        money = arguments.getString("money");
        payType = arguments.getString("payType");
        flower_bi = arguments.getString("flower_bi");
        // The font must exist in assets at this path, since Typeface.createFromAsset throws when
        // it cannot build the typeface.
        tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/DINCONDENSEDC-2.TTF");

        // EventBus throws if the same subscriber registers twice, so this check lets initData run
        // again without failing; onDestroy undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBusUtils.register(this);
        }
        payFlowerPresenter = new PayFlowerPresenter(this);

        loadingDialog = new LoadingDialog(getContext());

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_pay_type;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        TextView tv_money = holder.getView(R.id.tv_money);
        tv_money.setText(money);
        tv_money.setTypeface(tf);

        ivPay1 = holder.getView(R.id.iv_pay_wechat);
        ivPay2 = holder.getView(R.id.iv_pay_ali);

        holder.getView(R.id.iv_back).setOnClickListener(vv -> dismiss());
        holder.getView(R.id.ll_wechat).setOnClickListener(vv -> {
            // Each row acts only when it changes the selection, which keeps flag and the two check
            // icons in step.
            if (flag == 2) {
                flag = 1;
                ivPay1.setImageResource(R.mipmap.ic_pay_checked);
                ivPay2.setImageResource(R.mipmap.ic_pay_normal);
            }
        });
        holder.getView(R.id.ll_alipay).setOnClickListener(vv -> {
            if (flag == 1) {
                flag = 2;
                ivPay1.setImageResource(R.mipmap.ic_pay_normal);
                ivPay2.setImageResource(R.mipmap.ic_pay_checked);
            }
        });
        holder.getView(R.id.tv_pay).setOnClickListener(vv -> {
            loadingDialog.show();
            if ("flower".equals(payType)) {
                if (flag == 1) {
                    // The channel code sent to the presenter follows flag: 1 sends "wx" and 2
                    // sends "ali".
                    payFlowerPresenter.payFlower(flower_bi, money, "wx");
                } else {
                    payFlowerPresenter.payFlower(flower_bi, money, "ali");
                }
            }
        });
    }


    @Override
    public void onPaySuccess(HttpResult<String> result) {
        loadingDialog.dismiss();
        String data = result.getData();
        // flag is read when the response arrives, not when pay was tapped, so the selection at
        // that moment picks the branch that interprets data.
        if (flag == 1) {//微信支付
            try {
                Log.e("PayTypeDialog","微信支付信息：" + data);
                // data must be a JSON object with all seven keys; getString throws JSONException
                // on any missing one, and then no request is sent and only a failure toast
                // appears.
                JSONObject jsonObject = new JSONObject(data);
                String appId = jsonObject.getString("appid");
                String partnerId = jsonObject.getString("partnerid");
                String prepayId = jsonObject.getString("prepayid");
                String nonceStr = jsonObject.getString("noncestr");
                String packageValue = jsonObject.getString("package");
                String timeStamp = jsonObject.getString("timestamp");
                String sign = jsonObject.getString("sign");

                final PayReq req = new PayReq();
                req.appId = appId;
                req.partnerId = partnerId;
                req.prepayId = prepayId;
                req.packageValue = packageValue;
                req.nonceStr = nonceStr;
                req.timeStamp = timeStamp;
                req.sign = sign;
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, Constant.WECHAT_APPID);
                // sendReq only hands the request to WeChat; the payment result arrives later
                // through onEventBus, not here.
                api.sendReq(req);
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("PayTypeDialog","微信支付报错：" + e.getMessage());
                ToastUtil.showToast(mContext, "订单支付失败");
            }

        } else if (flag == 2) {//支付宝支付

            // payV2 blocks until the Alipay flow finishes, so it runs on a new thread, and its
            // result map is posted to mHandler instead of being handled on that thread.
            new Thread(() -> {
                com.alipay.sdk.app.PayTask aliPayTask = new com.alipay.sdk.app.PayTask(getActivity());
                Map<String, String> result1 = aliPayTask.payV2(data, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result1;
                mHandler.sendMessage(msg);
            }).start();
        }
    }

    /**
     * This is the message code that marks Alipay results for mHandler.
     */
    public static final int SDK_PAY_FLAG = 1001;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == SDK_PAY_FLAG) {
                @SuppressWarnings("unchecked")
                Map<String, String> map = (Map<String, String>) msg.obj;
                resultPay(map);
            }
        }
    };

    @Override
    public void showError(String msg) {
        // On the error path from the presenter, the loading dialog is hidden and the message
        // shown, while the pay dialog stays open for another try.
        super.showError(msg);
        loadingDialog.dismiss();
        ToastUtil.showToast(getContext(), msg);
    }


    /**
     * 支付宝支付
     * 解析支付结果
     */
    private void resultPay(Map<String, String> pData) {
        String resultStatus = pData.get("resultStatus");
        String memo = pData.get("memo");
        String result = pData.get("result");
        // resultStatus drives the outcome. 9000, 8000 and 6004 close the dialog and report 1, and
        // 4000 closes it and reports 0. 5000, 6001, 6002 and any other value only show a toast,
        // leaving the dialog open and the listener uncalled.
        switch (resultStatus) {
            case "9000": {
                ToastUtil.showToast(mContext, "订单支付成功");
                dismiss();
                listener.onPayListener(1);
                break;
            }
            case "8000": {
                ToastUtil.showToast(mContext, "正在处理中，支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态");
                dismiss();
                listener.onPayListener(1);
                break;
            }
            case "4000": {
                ToastUtil.showToast(mContext, "正在处理中，支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态");
                dismiss();
                listener.onPayListener(0);

                ToastUtil.showToast(mContext, "订单支付失败");
                break;
            }
            case "5000": {
                ToastUtil.showToast(mContext, "重复请求");
                break;
            }
            case "6001": {
                ToastUtil.showToast(mContext, "用户取消支付");
                break;
            }
            case "6002": {
                ToastUtil.showToast(mContext, "网络连接出错");
                break;
            }
            case "6004": {
                ToastUtil.showToast(mContext, "支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态");
                dismiss();
                listener.onPayListener(1);
                break;
            }
            default: {
                ToastUtil.showToast(mContext, "其它支付错误");
                break;
            }
        }
    }


    /***
     * 微信支付
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(Event event) {
        // Only events with action "wechat_pay" are handled, and their data is cast to WeiXin.
        // errCode 0 closes the dialog and reports 1, -1 reports 0 but leaves it open, -2 only
        // shows a toast, and any other code does nothing.
        if ("wechat_pay".equals(event.getAction())) {
            WeiXin weiXin = (WeiXin) event.getData();
            int errCode = weiXin.getErrCode();
            Log.e("PayTypeDialog","微信支付返回，errCode = " + errCode + ",errStr = " + weiXin.getErrStr());
            if (errCode == 0) {
                ToastUtil.showToast(mContext, "订单支付成功");
                dismiss();
                listener.onPayListener(1);
            } else if (errCode == -1) {
                ToastUtil.showToast(mContext, "订单支付失败，请联系管理员");
                listener.onPayListener(0);
            } else if (errCode == -2) {
                ToastUtil.showToast(mContext, "用户取消支付");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops WeChat results from reaching a destroyed dialog; detachView is
        // called only when initData has created a presenter.
        EventBusUtils.unRegister(this);
        if (payFlowerPresenter != null) {
            payFlowerPresenter.detachView();
        }
    }

    /**
     * 支付监听
     */
    public OnClickPayListener listener;

    /**
     * Returns this so the call can be chained after newInstance; the listener must be set before
     * any payment result arrives, since resultPay and onEventBus call it directly.
     */
    public PayTypeDialog setOnClickPayListener(OnClickPayListener listener) {
        this.listener = listener;
        return this;
    }


    public interface OnClickPayListener {
        /**
         * The payType passed here is 1 when payment succeeded or may have succeeded and 0 on a
         * reported failure; cancellations and some errors do not call it at all.
         */
        void onPayListener(int payType);
    }

}
