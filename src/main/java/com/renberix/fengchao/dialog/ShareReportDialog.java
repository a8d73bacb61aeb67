/*
 * Share sheet with three share targets and one extra action whose role depends on flag. initData
 * keeps flag 1 (extra action hidden). Any other flag becomes 3 ("删除") when user_id matches the
 * logged-in user, or 2 ("举报") otherwise. Each button closes the dialog before calling its
 * listener: share buttons pass type 1, 2 or 3, and the extra action passes the resolved flag with
 * user_id. Both listeners must be set before the buttons are tapped.
 */
package com.renberix.fengchao.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renberix.fengchao.MyApp;
import com.renberix.fengchao.R;
import com.renberix.fengchao.base.dialog.BaseDialog;
import com.renberix.fengchao.model.UserInfo;

/**
 * 分享举报弹窗
 */
public class ShareReportDialog extends BaseDialog {

    /**
     * Holds 1, 2 or 3 once initData has run.
     */
    private int flag;
    /**
     * Read only when flag is not 1; otherwise it stays 0.
     */
    private int user_id;
    /**
     * The click handlers call these listeners without a null check.
     */
    public OnReportClickListener reportListener;
    public OnShareClickListener shareListener;

    public static ShareReportDialog newInstance(int flag, int user_id) {
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        bundle.putInt("user_id", user_id);
        ShareReportDialog dialog = new ShareReportDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_share_report;
    }

    @Override
    public void initData() {
        super.initData();
        Bundle arguments = getArguments();
        flag = arguments.getInt("flag");
        // For example, newInstance(0, 42) with logged-in user 42 gives flag 3; with no user, or
        // with another id, it gives 2.
        if (flag != 1) {
            user_id = arguments.getInt("user_id");
            UserInfo userInfo = MyApp.getInstance().getUserInfo();
            if (userInfo != null && userInfo.getUser_id() == user_id) {
                flag = 3;
            } else {
                flag = 2;
            }
        }
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        TextView tv_report = holder.getView(R.id.tv_report);

        // Share types 1, 2 and 3 follow the order tv_wechat, tv_moments, tv_weibo.
        holder.getView(R.id.tv_wechat).setOnClickListener(v -> {
            dismiss();
            shareListener.onShare(1);
        });
        holder.getView(R.id.tv_moments).setOnClickListener(v -> {
            dismiss();
            shareListener.onShare(2);
        });
        holder.getView(R.id.tv_weibo).setOnClickListener(v -> {
            dismiss();
            shareListener.onShare(3);
        });
        switch (flag) {
            case 1:
                tv_report.setVisibility(View.GONE);
                break;
            case 2:
                tv_report.setVisibility(View.VISIBLE);
                tv_report.setText("举报");
                break;
            case 3:
                tv_report.setVisibility(View.VISIBLE);
                tv_report.setText("删除");
                break;
        }
        // Always attached, but with flag 1 the view is GONE and cannot be tapped. Passing the
        // resolved flag lets the caller tell report (2) from delete (3).
        tv_report.setOnClickListener(v -> {
            dialog.dismiss();
            reportListener.onReport(flag, user_id);
        });

        holder.getView(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Returns this for chaining, like setOnShareClickListener.
     */
    public ShareReportDialog setOnReportClickListener(OnReportClickListener listener) {
        this.reportListener = listener;
        return this;
    }

    public ShareReportDialog setOnShareClickListener(OnShareClickListener listener) {
        this.shareListener = listener;
        return this;
    }

    public interface OnShareClickListener {
        void onShare(int type);
    }

    public interface OnReportClickListener {
        void onReport(int flag, int user_id);
    }
}
