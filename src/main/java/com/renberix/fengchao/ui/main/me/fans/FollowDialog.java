package com.renberix.fengchao.ui.main.me.fans;

import android.os.Bundle;
import android.widget.TextView;

import com.renberix.fengchao.R;
import com.renberix.fengchao.base.dialog.BaseDialog;

public class FollowDialog extends BaseDialog {
    private TextView tvTitle;

    public static FollowDialog newInstance(int flag) {
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        FollowDialog dialog = new FollowDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    private String tip;
    private ViewClickListener listener;
    private int flag;

    @Override
    public void initData() {
        super.initData();
        // The flag is only passed back through onConfirm, so the caller can tell which action was
        // confirmed.
        flag = getArguments().getInt("flag");
        tip = getArguments().getString("tip");
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        tvTitle = holder.getView(R.id.tv_title);
        // tip is read once when the view is built, so setTitle must be called before show. It is
        // kept in the arguments, so a dialog the system restores shows it too.
        tvTitle.setText(tip);

        holder.setOnClickListener(R.id.tv_cancel, view -> dialog.dismiss());
        // Dismisses before calling back. A dialog the system restores has no listener, and
        // confirm then only closes it.
        holder.setOnClickListener(R.id.tv_confirm, view -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onConfirm(flag);
            }
        });
    }

    public FollowDialog setTitle(String tip) {
        this.tip = tip;
        getArguments().putString("tip", tip);
        return this;
    }


    public FollowDialog setViewClickListener(ViewClickListener listener) {
        this.listener = listener;
        return this;
    }

    public interface ViewClickListener {
        void onConfirm(int flag);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_follow;
    }
}
