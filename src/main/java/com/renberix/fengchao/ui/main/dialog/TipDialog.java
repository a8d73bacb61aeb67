/*
 * A confirm dialog with optional tip text and confirm-button text, set by chained setters before
 * showing. When left null, they keep whatever text the layout gives them. Cancel is always
 * labelled and only closes the dialog, while confirm closes it and then calls the optional
 * listener.
 */
package com.renberix.fengchao.ui.main.dialog;

import android.os.Bundle;
import android.widget.TextView;

import com.renberix.fengchao.R;
import com.renberix.fengchao.base.dialog.BaseDialog;

/**
 * 通用提示弹窗——提示内容和确认、取消按钮
 */

public class TipDialog extends BaseDialog {

    private String tip;
    private String confirm;

    public TipDialog setTip(String tip){
        this.tip = tip;
        return this;
    }

    public TipDialog setConfirm(String confirm){
        this.confirm = confirm;
        return this;
    }

    /**
     * The arguments Bundle is empty; the tip and confirm texts live only in fields set by the
     * setters.
     */
    public static TipDialog newInstance() {
        Bundle args = new Bundle();

        TipDialog fragment = new TipDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        // With a null tip, the layout's own text in tv_tip is left as it is.
        if(tip!=null){
            TextView tv_tip = holder.getView(R.id.tv_tip);
            tv_tip.setText(tip);
        }
        if(confirm!=null){
            TextView tv_confirm = holder.getView(R.id.tv_confirm);
            tv_confirm.setText(confirm);
        }
        TextView tv_cancel = holder.getView(R.id.tv_cancel);
        tv_cancel.setText("取消");
        holder.setOnClickListener(R.id.tv_cancel, v -> {
            dialog.dismiss();
        });
        holder.setOnClickListener(R.id.tv_confirm, v -> {
            // The dialog is closed before the listener runs, so the confirm action takes place
            // after the dialog is dismissed.
            dialog.dismiss();
            if(listener !=null) {
                listener.onConfirm();
            }
        });
    }


    public interface ViewClickListener{
        void onConfirm();
    }
    /**
     * Optional; without it, confirm only closes the dialog.
     */
    private ViewClickListener listener;
    public TipDialog setViewClickListener(ViewClickListener listener){
        this.listener = listener;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_confirm;
    }
}
