/*
 * Dialog that fetches a list of report reasons and submits the one the user taps. newInstance
 * stores the target ids in the arguments, and initData reads them back and asks the presenter for
 * the reason list. onReportListSuccess turns each reason into a tappable label inside fl_content,
 * which convertView has captured. A tap sends the ids and the reason text to the presenter.
 * onReportSuccess shows the server's message and closes the dialog.
 */
package com.renberix.fengchao.dialog;

import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import com.renberix.fengchao.R;
import com.renberix.fengchao.base.dialog.BaseDialog;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.ui.main.contract.ReportContract;
import com.renberix.fengchao.ui.main.presenter.ReportPresenter;
import com.renberix.fengchao.utils.DisplayUtil;
import com.renberix.fengchao.utils.ToastUtil;
import com.fynn.fluidlayout.FluidLayout;
import com.google.gson.Gson;

/**
 * 举报弹窗
 */
public class ReportDialog extends BaseDialog implements ReportContract.IView {

    private int user_id;
    private int find_id;
    private int type;

    private FluidLayout fl_content;

    /**
     * Replaced by the server's array only when that array is non-empty.
     */
    private String[] reports = new String[0];

    private TextView tv_cancel;

    private ReportPresenter mPresenter;

    /**
     * The parameter order is find_id, type, user_id. Callers must not swap them, because all three
     * are ints.
     */
    public static ReportDialog newInstance(int find_id, int type, int user_id) {
        Bundle bundle = new Bundle();
        bundle.putInt("user_id", user_id);
        bundle.putInt("find_id", find_id);
        bundle.putInt("type", type);
        ReportDialog dialog = new ReportDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_report;
    }

    //在initData方法中进行初始化
    @Override
    public void initData() {
        super.initData();

        // Requires construction through newInstance, which is the only place the arguments Bundle
        // is set.
        user_id = getArguments().getInt("user_id");
        find_id = getArguments().getInt("find_id");
        type = getArguments().getInt("type");

        mPresenter = new ReportPresenter(this);
        // The answer arrives in onReportListSuccess.
        mPresenter.reportList();
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        fl_content = holder.getView(R.id.fl_content);
        holder.getView(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
    }

    @Override
    public void onReportListSuccess(HttpResult<String[]> result) {
        Log.e("获取举报", new Gson().toJson(result));
        // An empty reason array adds no labels and shows a toast instead.
        if (result.getData().length > 0) {
            reports = result.getData();
            for (int i = 0; i < reports.length; i++) {
                TextView textView = new TextView(getContext());
                textView.setText(reports[i]);
                textView.setTextColor(getContext().
                        getResources().getColor(R.color.text_28));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setBackground(getContext().getResources().
                        getDrawable(R.drawable.btn_report));
                FluidLayout.LayoutParams layoutParams = new FluidLayout.LayoutParams(
                        FluidLayout.LayoutParams.WRAP_CONTENT, FluidLayout.LayoutParams.WRAP_CONTENT);
                // Margins go only on the right and bottom, giving a 12dp gap between wrapped
                // labels without an extra gap at the layout's left or top edge.
                int margin = DisplayUtil.dip2px(getContext(), 12);
                layoutParams.setMargins(0, 0, margin, margin);
                int paddingX = DisplayUtil.dip2px(getContext(), 12);
                int paddingY = DisplayUtil.dip2px(getContext(), 10);
                textView.setPadding(paddingX, paddingY, paddingX, paddingY);
                textView.setOnClickListener(v -> {
                    // The text is read back from the tapped view, so the submitted content is
                    // exactly the displayed reason string.
                    String content = ((TextView) v).getText().toString();
                    mPresenter.report(find_id, type, user_id, content);
                });
                fl_content.addView(textView, layoutParams);
            }
        } else {
            ToastUtil.showToast(getContext(), "没有举报数据");
        }
    }

    @Override
    public void onReportSuccess(HttpResult<String> result) {
        // The toast shows the data string the server returned; the dialog then closes.
        ToastUtil.showToast(getContext(), result.getData());
        dismiss();
    }
}
