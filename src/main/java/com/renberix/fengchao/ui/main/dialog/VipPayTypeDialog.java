/*
 * Lets the user choose WeChat Pay or Alipay for a VIP purchase, asks the presenter for an order,
 * and then hands the returned order data to the SDK of the chosen channel. The `flag` field holds
 * the choice and is read twice: once when the pay button sends the request, and again in
 * onPaySuccess to decide how the returned data is used. The Alipay result comes back from a worker
 * thread through mHandler into resultPay. The WeChat result arrives later as a "wechat_pay"
 * EventBus event. Both paths report to the listener with 1 or 0, and that listener is called
 * without a null check.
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

import com.alipay.sdk.app.PayTask;
import com.renberix.fengchao.R;
import com.renberix.fengchao.base.dialog.BaseDialog;
import com.renberix.fengchao.config.Constant;
import com.renberix.fengchao.dialog.LoadingDialog;
import com.renberix.fengchao.model.Event;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.VipData;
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

public class VipPayTypeDialog extends BaseDialog implements PayFlowerContract.IView {

    /**
     * Selected channel, where 1 is WeChat and 2 is Alipay; it starts at 1, so WeChat is used
     * unless the Alipay row is tapped.
     */
    private int flag = 1;

    private PayFlowerPresenter payFlowerPresenter;
    private LoadingDialog loadingDialog;

    private ImageView ivPay1;
    private ImageView ivPay2;

    private VipData vipData;

    private Typeface tf;

    /**
     * The VipData goes into the arguments bundle, which is why it must be Parcelable; initData
     * reads it back under the same "vipData" key.
     */
    public static VipPayTypeDialog newInstance(VipData vipData) {
        Bundle args = new Bundle();
        args.putParcelable("vipData", vipData);
        VipPayTypeDialog fragment = new VipPayTypeDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        // Relies on arguments set by newInstance; convertView then reads vipData and tf for the
        // price text.
        vipData = getArguments().getParcelable("vipData");
        tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/DINCONDENSEDC-2.TTF");
        // The guard prevents a second registration, which EventBus rejects by throwing; the
        // matching unregister happens in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBusUtils.register(this);
        }
        // The presenter answers through onPaySuccess or showError, and both of those dismiss
        // loadingDialog.
        payFlowerPresenter = new PayFlowerPresenter(this);
        loadingDialog = new LoadingDialog(getContext());
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_pay_type;
    }

    @Override
    public void convertView(final ViewHolder holder, BaseDialog dialog) {
        TextView tv_money = holder.getView(R.id.tv_money);
        tv_money.setText(vipData.getPrice());
        tv_money.setTypeface(tf);

        ivPay1 = holder.getView(R.id.iv_pay_wechat);
        ivPay2 = holder.getView(R.id.iv_pay_ali);

        // 退出
        holder.getView(R.id.iv_back).setOnClickListener(v -> dismiss());

        // Acts only when Alipay is currently selected, swapping both icons so that exactly one row
        // shows as checked.
        holder.getView(R.id.ll_wechat).setOnClickListener(v -> {
            if (flag == 2) {
                flag = 1;
                ivPay1.setImageResource(R.mipmap.ic_pay_checked);
                ivPay2.setImageResource(R.mipmap.ic_pay_normal);
            }
        });
        holder.getView(R.id.ll_alipay).setOnClickListener(v -> {
            if (flag == 1) {
                flag = 2;
                ivPay1.setImageResource(R.mipmap.ic_pay_normal);
                ivPay2.setImageResource(R.mipmap.ic_pay_checked);
            }
        });
        // 立即支付
        holder.getView(R.id.tv_pay).setOnClickListener(v -> {
            // The loading dialog stays up until the presenter calls back; the channel string sent
            // is "wx" when flag is 1 and "ali" otherwise.
            loadingDialog.show();
            if (flag == 1) {
                payFlowerPresenter.payVip(vipData,"wx");
            } else {
                payFlowerPresenter.payVip(vipData, "ali");
            }
        });
    }

    /**
     * The data format depends on the channel: a JSON object of WeChat fields, or an Alipay order
     * string passed unchanged to payV2. The branch is chosen by flag at callback time, not by the
     * flag value when the request was sent.
     */
    @Override
    public void onPaySuccess(HttpResult<String> result) {
        loadingDialog.dismiss();
        String data = result.getData();
        if (flag == 1) {
            try {
                Log.e("PayTypeDialog", "微信支付信息：" + data);
                // getString throws JSONException when any key is missing; that is caught below and
                // shows a failure toast instead of opening WeChat.
                JSONObject orderInfo = new JSONObject(data);
                String appid = orderInfo.getString("appid");
                String partnerid = orderInfo.getString("partnerid");
                String prepayid = orderInfo.getString("prepayid");
                String noncestr = orderInfo.getString("noncestr");
                String packageValue = orderInfo.getString("package");
                String timestamp = orderInfo.getString("timestamp");
                String sign = orderInfo.getString("sign");
                PayReq request = new PayReq(); //调用微信支付API
                request.appId = appid;
                request.partnerId = partnerid;
                request.prepayId = prepayid;
                request.packageValue = packageValue;
                request.nonceStr = noncestr;
                request.timeStamp = timestamp;
                request.sign = sign;
                // sendReq opens WeChat with the signed request; the outcome is not returned here
                // but arrives later through onEventBus.
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, Constant.WECHAT_APPID);
                api.sendReq(request);
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("PayTypeDialog", "微信支付报错：" + e.getMessage());
                ToastUtil.showToast(mContext, "订单支付失败");
            }
        } else if (flag == 2) {
            // payV2 blocks until the Alipay flow finishes, so it runs on a new thread; its result
            // map is posted to mHandler so that resultPay runs on the handler's thread.
            Runnable payRunnable = () -> {
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result1 = alipay.payV2(data, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result1;
                mHandler.sendMessage(msg);
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    /**
     * Also dismisses the loading dialog shown by the pay button, so a failed request does not
     * leave it spinning.
     */
    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
        loadingDialog.dismiss();
        ToastUtil.showToast(getContext(), errorMsg);
    }

    /**
     * Tags the Alipay result message so handleMessage can tell it apart from any other message.
     */
    public static final int SDK_PAY_FLAG = 1001;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == SDK_PAY_FLAG) {
                @SuppressWarnings("unchecked")
                Map<String, String> result = (Map<String, String>) msg.obj;
                resultPay(result);
            }
        }
    };

    /**
     * Only resultStatus decides the outcome. Statuses 9000, 8000 and 6004 dismiss the dialog and
     * report 1. Status 4000 dismisses and reports 0. Statuses 5000, 6001, 6002 and any other value
     * only show a toast, which leaves the dialog open so the user can pay again.
     */
    private void resultPay(Map<String, String> result) {
        String resultStatus = result.get("resultStatus");
        String memo = result.get("memo");
        String resultInfo = result.get("result");

        switch (resultStatus) {
            case "9000":
                ToastUtil.showToast(mContext, "订单支付成功");
                dismiss();
                listener.onPayListener(1);
                break;
            case "8000":
                ToastUtil.showToast(mContext, "正在处理中，支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态");
                dismiss();
                listener.onPayListener(1);
                break;
            case "4000":
                ToastUtil.showToast(mContext, "正在处理中，支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态");
                dismiss();
                listener.onPayListener(0);
                ToastUtil.showToast(mContext, "订单支付失败");
                break;
            case "5000":
                ToastUtil.showToast(mContext, "重复请求");
                break;
            case "6001":
                ToastUtil.showToast(mContext, "用户取消支付");
                break;
            case "6002":
                ToastUtil.showToast(mContext, "网络连接出错");
                break;
            case "6004":
                ToastUtil.showToast(mContext, "支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态");
                dismiss();
                listener.onPayListener(1);
                break;
            default:
                ToastUtil.showToast(mContext, "其它支付错误");
                break;
        }
    }

    /**
     * Delivered on the main thread, so the toasts and dismiss calls run there. Error code 0
     * dismisses and reports 1; -1 reports 0 but keeps the dialog open; -2 only shows a toast; any
     * other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(Event event) {
        if ("wechat_pay".equals(event.getAction())) {
            WeiXin weiXin = (WeiXin) event.getData();
            int code = weiXin.getErrCode();
            Log.e("PayTypeDialog", "微信支付返回，errCode = " + code + ",errStr = " + weiXin.getErrStr());
            if (code == 0) {
                ToastUtil.showToast(mContext, "订单支付成功");
                dismiss();
                listener.onPayListener(1);
            } else if (code == -1) {
                ToastUtil.showToast(mContext, "订单支付失败，请联系管理员");
                listener.onPayListener(0);
            } else if (code == -2) {
                ToastUtil.showToast(mContext, "用户取消支付");
            }
        }
    }

    /**
     * Unregistering here balances the register call in initData; detaching the view separates the
     * presenter from this dialog.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unRegister(this);
        if (payFlowerPresenter != null) {
            payFlowerPresenter.detachView();
        }
    }

    /**
     * Returns this so the call can be chained after newInstance; it must be set before a payment
     * result arrives.
     */
    public VipPayTypeDialog setOnClickPayListener(OnClickPayListener onClickPayListener) {
        listener = onClickPayListener;
        return this;
    }

    public interface OnClickPayListener {
        void onPayListener(int result);
    }

    public OnClickPayListener listener;
}
