/*
 * Confirm-or-cancel prompt with an optional custom tip. Cancel only dismisses; confirm dismisses
 * and then calls the listener if one was set.
 */
package com.renberix.fengchao.ui.main.dialog;

import android.os.Bundle;
import android.widget.TextView;

import com.renberix.fengchao.R;
import com.renberix.fengchao.base.dialog.BaseDialog;

public class FlowerCoinTipDialog extends BaseDialog {
    private ViewClickListener listener;
    private String tip;

    public static FlowerCoinTipDialog newInstance() {
        Bundle args = new Bundle();
        FlowerCoinTipDialog fragment = new FlowerCoinTipDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        // Overrides the layout text only when setTip was called before the view was built.
        if (tip != null) {
            ((TextView) holder.getView(R.id.tv_tip)).setText(tip);
        }
        holder.setOnClickListener(R.id.tv_cancel, v -> dialog.dismiss());
        holder.setOnClickListener(R.id.tv_confirm, v -> {
            dialog.dismiss();
            // The listener is optional, so confirming without one only closes the dialog.
            if (listener != null)
                listener.onConfirm();
        });
    }

    /**
     * Declared to return BaseDialog, so setViewClickListener cannot be chained directly after it
     * without a cast.
     */
    public BaseDialog setTip(String s){
        tip = s;
        return this;
    }

    public interface ViewClickListener {
        void onConfirm();
    }

    public FlowerCoinTipDialog setViewClickListener(ViewClickListener v) {
        listener = v;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_flower_coin_tip;
    }
}
