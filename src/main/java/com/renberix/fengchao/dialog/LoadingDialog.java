/*
 * Builds the whole dialog in its constructor and exposes only setMessage, which the base screens
 * call before each show.
 */
package com.renberix.fengchao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renberix.fengchao.R;

/**
 * A small modal spinner with an optional message under it.
 */
public class LoadingDialog extends Dialog {

    private TextView tvMessage;

    public LoadingDialog(@NonNull Context context) {
        super(context);
        // This must come before setContentView, because Android rejects feature requests once
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        tvMessage = findViewById(R.id.tv_loading_message);
        // Outside taps do nothing, but back still cancels, since cancelable is left at its
        // default.
        setCanceledOnTouchOutside(false);
        setMessage(null);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
        tvMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
