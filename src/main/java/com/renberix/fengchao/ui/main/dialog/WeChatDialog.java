/*
 * Shows a WeChat number passed in through newInstance and lets the user copy it. initData reads
 * the number from the arguments, convertView displays it, and the copy button puts the displayed
 * text on the clipboard, dismisses the dialog and confirms with a toast.
 */
package com.renberix.fengchao.ui.main.dialog;

import android.os.Bundle;
import android.widget.TextView;

import com.renberix.fengchao.R;
import com.renberix.fengchao.base.dialog.BaseDialog;
import com.renberix.fengchao.utils.SystemUtil;
import com.renberix.fengchao.utils.ToastUtil;

public class WeChatDialog extends BaseDialog {

    private String wechat_num;

    public static WeChatDialog newInstance(String num) {
        Bundle args = new Bundle();
        args.putString("wechat_num", num);
        WeChatDialog fragment = new WeChatDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        // Requires the arguments from newInstance; a null number leaves the text view empty.
        wechat_num = getArguments().getString("wechat_num");
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_wechat;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        TextView tvWeChatNumber = holder.getView(R.id.tv_wechat_number);
        tvWeChatNumber.setText(wechat_num);

        // Copies the text shown in the view, which matches wechat_num because the view was set
        // from it just above.
        holder.setOnClickListener(R.id.tv_copy, v -> {
            // 复制
            SystemUtil.copyTxt(getContext(), tvWeChatNumber.getText().toString());
            dialog.dismiss();
            ToastUtil.showToast(getContext(), "复制成功");
        });
    }
}
