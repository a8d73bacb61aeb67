/*
 * Confirm-or-cancel dialog built from dialog_confirm. Both buttons close it, and only confirm
 * calls the optional listener set through the chained setter.
 */
package com.renberix.fengchao.ui.login.dialog;

import android.os.Bundle;

import com.renberix.fengchao.R;
import com.renberix.fengchao.base.dialog.BaseDialog;

public class ConfirmDialog extends BaseDialog {

    private ViewClickListener listener;

    public static ConfirmDialog newInstance() {
        ConfirmDialog dialog = new ConfirmDialog();
        Bundle args = new Bundle();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_confirm;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        holder.setOnClickListener(R.id.tv_cancel, v -> dialog.dismiss());
        // The dialog is dismissed before the listener runs. With no listener set, confirm only
        // closes the dialog.
        holder.setOnClickListener(R.id.tv_confirm, v -> {
            dialog.dismiss();
            if (listener != null)
                listener.onConfirm();
        });
    }

    public interface ViewClickListener {
        void onConfirm();
    }

    /**
     * The listener is kept in a field rather than in the arguments Bundle.
     */
    public ConfirmDialog setViewClickListener(ViewClickListener listener) {
        this.listener = listener;
        return this;
    }
}
