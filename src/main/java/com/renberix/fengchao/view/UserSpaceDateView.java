/*
 * Date badge inflated from a layout with day and month text, both drawn in a DIN font loaded from
 * the assets. setDay and setMonth only write text, so the caller decides which date is shown.
 */
package com.renberix.fengchao.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renberix.fengchao.R;

public class UserSpaceDateView extends LinearLayout {

    Typeface tf;
    private Context context;
    private TextView tvDay;
    private TextView tvMonth;

    public UserSpaceDateView(Context context) {
        this(context, null);
    }

    public UserSpaceDateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserSpaceDateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater.from(context).inflate(R.layout.view_user_space_date, this);
        // A new Typeface is loaded from the assets each time a view is built.
        tf = Typeface.createFromAsset(context.getAssets(),"fonts/DINCONDENSEDC-2.TTF");
        tvDay = findViewById(R.id.tv_day);
        tvMonth = findViewById(R.id.tv_month);
        tvDay.setTypeface(tf);
        tvMonth.setTypeface(tf);
    }

    public void setDay(int day) {
        if (tvDay != null) {
            // Prints the plain number, so 5 shows as "5" with no leading zero.
            tvDay.setText(String.valueOf(day));
        }
    }

    public void setMonth(int month) {
        if (tvMonth != null) {
            // Appends 月, so 3 shows as "3月".
            tvMonth.setText(month + "月");
        }
    }
}
