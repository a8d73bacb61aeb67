/*
 * Shows a yes/no prompt whose tip text and confirm-button text can be replaced through chained
 * setters. Confirm dismisses the dialog and then calls onConfirm when a listener is set; cancel
 * only dismisses.
 */
package com.renberix.fengchao.ui.main.dialog;

import android.os.Bundle;
import android.widget.TextView;

import com.renberix.fengchao.R;
import com.renberix.fengchao.base.dialog.BaseDialog;

public class VipTipDialog extends BaseDialog {

    private String tip;
    private String confirm;

    /**
     * The bundle stays empty; all configuration comes from the setters, which only store fields.
     */
    public static VipTipDialog newInstance() {
        Bundle args = new Bundle();
        VipTipDialog fragment = new VipTipDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_vip_tip;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {

        // A null tip keeps the layout's own text; because the values are read only while the view
        // is built, setTip and setConfirm must be called before the dialog is shown.
        if (tip != null) {
            TextView tv = holder.getView(R.id.tv_tip);
            tv.setText(tip);
        }

        if (confirm != null) {
            TextView tv = holder.getView(R.id.tv_confirm);
            tv.setText(confirm);
        }

        TextView tv = holder.getView(R.id.tv_cancel);
        tv.setText("取消");

        holder.setOnClickListener(R.id.tv_cancel, v -> dialog.dismiss());
        // The dialog is dismissed before the callback runs, so onConfirm can open another dialog
        // without this one still showing.
        holder.setOnClickListener(R.id.tv_confirm, v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
    }

    public VipTipDialog setTip(String tip) {
        this.tip = tip;
        return this;
    }

    public VipTipDialog setConfirm(String confirm) {
        this.confirm = confirm;
        return this;
    }

    public VipTipDialog setViewClickListener(ViewClickListener viewClickListener) {
        listener = viewClickListener;
        return this;
    }

    public interface ViewClickListener {
        void onConfirm();
    }

    private ViewClickListener listener;
}
