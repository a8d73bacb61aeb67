package com.renberix.fengchao.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view laid over a header image. Without a background of its own it gets a translucent
 * dark mask, so the image behind it is dimmed and the text stays readable.
 */
public class MaskTextView extends AppCompatTextView {

    private static final int MASK = 0x4D000000;

    public MaskTextView(Context context) {
        this(context, null);
    }

    public MaskTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            setBackgroundColor(MASK);
        }
    }
}
