/*
 * Shows a gift-bag image that acts as the only button. Tapping it dismisses the dialog and then
 * calls onSendGiftBag if a listener was set.
 */
package com.renberix.fengchao.ui.main.dialog;

import android.os.Bundle;

import com.renberix.fengchao.R;
import com.renberix.fengchao.base.dialog.BaseDialog;

public class GiftBagDialog extends BaseDialog {
    private ViewClickListener listener;

    public static GiftBagDialog newInstance() {
        Bundle args = new Bundle();
        GiftBagDialog fragment = new GiftBagDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        holder.getView(R.id.iv_gift_bag).setOnClickListener(v -> {
            dialog.dismiss();
            // With no listener set, the tap only closes the dialog.
            if (listener != null)
                listener.onSendGiftBag();
        });
    }


    public interface ViewClickListener {
        void onSendGiftBag();
    }

    public GiftBagDialog setViewClickListener(ViewClickListener v) {
        listener = v;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_gift_bag;
    }
}
