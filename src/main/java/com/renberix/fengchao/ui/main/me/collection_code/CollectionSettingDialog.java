/*
 * Bottom-anchored price picker: a wheel lists fixed amounts, and Confirm passes the selected one
 * as a string to the registered listener. The view and the amount list are rebuilt in
 * onCreateDialog each time the dialog is created. currentIndex is kept on the fragment, so a
 * reused instance reopens on the last selected amount.
 */
package com.renberix.fengchao.ui.main.me.collection_code;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.renberix.fengchao.R;

import java.util.ArrayList;
import java.util.List;

public class CollectionSettingDialog extends DialogFragment {
    private TextView tv_confirm, tv_cancel;
    private WheelView wv_price;
    private ArrayWheelAdapter mAdapter;
    private List<String> mData = new ArrayList<>();
    private int currentIndex = 0;
    public OnClickConfirmListener listener;


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_collection_setting, null, false);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        wv_price = view.findViewById(R.id.wv_price);
        // The dialog is dismissed before the callback runs; with no listener set, Confirm only
        // closes it.
        tv_confirm.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onConfirmListener(mData.get(currentIndex));
            }
        });
        tv_cancel.setOnClickListener(v -> {
            dismiss();
        });
        initPrice();
        // The window is forced to full width once the content is added, and its gravity anchors it
        // to the bottom.
        dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        ViewGroup.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes((WindowManager.LayoutParams) params);
        window.setGravity(Gravity.BOTTOM);
        return dialog;
    }

    private void initPrice() {
        initData();
        //是否循环滚动
        wv_price.setCyclic(false);
        mAdapter = new ArrayWheelAdapter(mData);
        wv_price.setAdapter(mAdapter);
        wv_price.setCurrentItem(currentIndex);
        // currentIndex follows the wheel as it settles, so Confirm reads the selection straight
        // from the list.
        wv_price.setOnItemSelectedListener(index -> currentIndex = index);
    }

    private void initData() {
        // Clearing first stops repeated dialog creation from appending duplicate amounts.
        mData.clear();
        // Builds 36 entries: 200 to 2900 in steps of 100 (28 items), then 3000 to 10000 in steps
        // of 1000 (8 items); index 0 is "200", 28 is "3000" and 35 is "10000".
        for (int i = 200; i < 3000; i += 100) {
            mData.add(String.valueOf(i));
        }
        for (int i = 3000; i <= 10000; i += 1000) {
            mData.add(String.valueOf(i));
        }
    }

    public interface OnClickConfirmListener {

        void onConfirmListener(String price);
    }

    /**
     * Returns this so the call can be chained.
     */
    public CollectionSettingDialog setOnClickConfirmListener(OnClickConfirmListener listener) {
        this.listener = listener;
        return this;
    }
}
