// Stand-in for com.bigkoo.pickerview.view.TimePickerView (Android-PickerView; not served by any registry here): a
// bottom dialog with cancel and submit over year, month and day wheels kept within the range; submit hands the
// chosen day to the listener and closes the dialog.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView {
    private final Dialog dialog;
    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
    private final Calendar start;
    private final Calendar end;
    private int year;
    private int month;
    private int day;
    private int firstMonth;
    private int firstDay;

    public TimePickerView(Context context, TimePickerBuilder.OnTimeSelectListener listener, int submitColor,
                          int cancelColor, int titleBgColor, Calendar startDate, Calendar endDate, Calendar date) {
        start = startDate;
        end = endDate;
        // The library's picker accepts a null date and starts at the current time, but this stub
        // reads date, startDate and endDate without a null check, so any of them missing throws
        // here.
        Calendar initial = date.before(start) ? start : date.after(end) ? end : date;
        year = initial.get(Calendar.YEAR);
        month = initial.get(Calendar.MONTH);
        day = initial.get(Calendar.DAY_OF_MONTH);

        // This stub always shows a Dialog, whereas the library's picker by default is attached to
        // the activity's decor view and becomes a dialog only when dialog mode is turned on.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                context.getResources().getDisplayMetrics());

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(titleBgColor);
        TextView cancel = button(context, "取消", cancelColor, padding);
        cancel.setOnClickListener(v -> dialog.dismiss());
        TextView submit = button(context, "确定", submitColor, padding);
        submit.setOnClickListener(v -> {
            Calendar chosen = day(year, month, day);
            dialog.dismiss();
            if (listener != null) {
                listener.onTimeSelect(chosen.getTime(), v);
            }
        });
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit);

        LinearLayout wheels = new LinearLayout(context);
        yearWheel = wheel(context, wheels);
        monthWheel = wheel(context, wheels);
        dayWheel = wheel(context, wheels);
        yearWheel.setOnItemSelectedListener(index -> {
            year = start.get(Calendar.YEAR) + index;
            refresh();
        });
        monthWheel.setOnItemSelectedListener(index -> {
            month = firstMonth + index;
            refresh();
        });
        dayWheel.setOnItemSelectedListener(index -> day = firstDay + index);
        refresh();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void show() {
        dialog.show();
    }

    private static Calendar day(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    private static TextView button(Context context, String text, int color, int padding) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    private static WheelView wheel(Context context, LinearLayout parent) {
        WheelView wheel = new WheelView(context, null);
        wheel.setCyclic(false);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /** Keeps year, month and day within the range and refills the wheels to match. */
    private void refresh() {
        int startYear = start.get(Calendar.YEAR);
        int endYear = end.get(Calendar.YEAR);
        year = clamp(year, startYear, endYear);
        firstMonth = year == startYear ? start.get(Calendar.MONTH) : Calendar.JANUARY;
        int lastMonth = year == endYear ? end.get(Calendar.MONTH) : Calendar.DECEMBER;
        month = clamp(month, firstMonth, lastMonth);
        boolean startMonth = year == startYear && month == start.get(Calendar.MONTH);
        boolean endMonth = year == endYear && month == end.get(Calendar.MONTH);
        firstDay = startMonth ? start.get(Calendar.DAY_OF_MONTH) : 1;
        int lastDay = endMonth ? end.get(Calendar.DAY_OF_MONTH)
                : day(year, month, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        day = clamp(day, firstDay, lastDay);
        fill(yearWheel, startYear, endYear, year, "年");
        fill(monthWheel, firstMonth + 1, lastMonth + 1, month + 1, "月");
        fill(dayWheel, firstDay, lastDay, day, "日");
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    private static void fill(WheelView wheel, int from, int to, int value, String unit) {
        List<String> items = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            items.add(i + unit);
        }
        wheel.setAdapter(new ArrayWheelAdapter<>(items));
        wheel.setCurrentItem(value - from);
    }
}
