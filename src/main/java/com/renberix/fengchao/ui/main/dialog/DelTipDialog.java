/*
 * Asks for confirmation before deleting a find by id. Cancel simply dismisses. Confirm calls the
 * presenter's del and leaves the dialog open until a result returns. Success closes the dialog and
 * notifies the listener, while an error is reported through BaseDialog and then closes it without
 * notification. An optional tip, set before the view is built, replaces the layout's default
 * message.
 */
package com.renberix.fengchao.ui.main.dialog;

import android.os.Bundle;
import android.widget.TextView;

import com.renberix.fengchao.R;
import com.renberix.fengchao.base.dialog.BaseDialog;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.ui.main.contract.FindDelContract;
import com.renberix.fengchao.ui.main.presenter.FindDelPresenter;

public class DelTipDialog extends BaseDialog implements FindDelContract.IView {

    public OnDelFinishListener listener;
    private int find_id;
    private FindDelPresenter findDelPresenter;
    private String tip;

    public static DelTipDialog newInstance(int find_id) {
        Bundle args = new Bundle();
        args.putInt("find_id", find_id);
        DelTipDialog fragment = new DelTipDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        Bundle arguments = getArguments();
        find_id = arguments.getInt("find_id");
        findDelPresenter = new FindDelPresenter(this);
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        // Overrides the layout text only when setTip was called before the view was built.
        if (tip != null) {
            ((TextView) holder.getView(R.id.tv_tip)).setText(tip);
        }
        holder.setOnClickListener(R.id.tv_cancel, v -> dialog.dismiss());
        holder.setOnClickListener(R.id.tv_confirm, v -> {
            // The dialog stays open until the delete request reports back through onDelSuccess or
            // showError.
            findDelPresenter.del(find_id);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_del_tip;
    }

    /**
     * Returns this for chaining; it must be called before the dialog builds its view to take
     * effect.
     */
    public DelTipDialog setTip(String s) {
        tip = s;
        return this;
    }

    @Override
    public void onDelSuccess(HttpResult result) {
        // Dismisses first, then notifies. A listener must have been set through
        // setOnDelFinishListener before confirming.
        dismiss();
        listener.delFinish();
    }

    @Override
    public void showError(String s) {
        // Lets BaseDialog report the message, then closes without calling the listener.
        super.showError(s);
        dismiss();
    }

    public interface OnDelFinishListener {
        void delFinish();
    }
    public DelTipDialog setOnDelFinishListener(OnDelFinishListener mListener) {
        listener = mListener;
        return this;
    }
}
