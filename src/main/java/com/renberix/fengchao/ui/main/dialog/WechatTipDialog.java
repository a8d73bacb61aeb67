/*
 * Shows a fixed prompt saying that membership is needed to get a WeChat number, built on the
 * shared confirm layout with every text overwritten in code. Confirm dismisses the dialog and then
 * calls onConfirm if a listener is set; cancel only dismisses.
 */
package com.renberix.fengchao.ui.main.dialog;

import android.os.Bundle;
import android.widget.TextView;

import com.renberix.fengchao.R;
import com.renberix.fengchao.base.dialog.BaseDialog;

public class WechatTipDialog extends BaseDialog {

    public static WechatTipDialog newInstance() {
        Bundle args = new Bundle();
        WechatTipDialog fragment = new WechatTipDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_confirm;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {

        TextView tip = holder.getView(R.id.tv_tip);
        // The newline splits the tip into two lines inside the same TextView.
        tip.setText("成为风巢娱乐会员\n即可获取微信号");

        TextView cancel = holder.getView(R.id.tv_cancel);
        cancel.setText("取消");

        TextView confirm = holder.getView(R.id.tv_confirm);
        confirm.setText("开通");
        // Replaces the layout's default confirm background with the VIP button drawable.
        confirm.setBackgroundResource(R.drawable.btn_vip);

        holder.setOnClickListener(R.id.tv_cancel, v -> dialog.dismiss());
        holder.setOnClickListener(R.id.tv_confirm, v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
    }

    /**
     * Returns this so the call chains after newInstance; without a listener, confirm only closes
     * the dialog.
     */
    public WechatTipDialog setViewClickListener(ViewClickListener viewClickListener) {
        listener = viewClickListener;
        return this;
    }

    private ViewClickListener listener;

    public interface ViewClickListener {
        void onConfirm();
    }
}
