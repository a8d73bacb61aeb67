// Stand-in for com.contrarywind.view.WheelView (Android-PickerView; not served by any registry here): a vertical wheel
// that shows an ArrayWheelAdapter's items around a highlighted centre row; dragging or tapping a row moves the
// selection, and the index that settles in the centre is reported to the OnItemSelectedListener.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;

public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final int itemHeight;
    private final int touchSlop;
    private ArrayWheelAdapter adapter;
    private OnItemSelectedListener listener;
    private boolean cyclic = true;
    private int selected;
    private float downY;
    private boolean dragging;
    /** How far the rows follow the finger during a drag, in pixels; down is positive. */
    private float dragOffset;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
        linePaint.setColor(0xFFD5D5D5);
        itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Shows the adapter's items; the selected index stays where it was, kept within the new items. */
    public void setAdapter(ArrayWheelAdapter adapter) {
        this.adapter = adapter;
        selected = Math.max(0, Math.min(selected, count() - 1));
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Moves the selection without telling the listener (the time picker sets its start date with this). */
    public void setCurrentItem(int index) {
        selected = Math.max(0, Math.min(index, count() - 1));
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void settleAt(int index) {
        int count = count();
        if (count == 0) {
            return;
        }
        index = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(index, count - 1));
        boolean changed = index != selected;
        selected = index;
        invalidate();
        if (changed && listener != null) {
            listener.onItemSelected(index);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = VISIBLE_ITEMS * itemHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        int count = count();
        if (count == 0) {
            return;
        }
        int shift = Math.round(dragOffset / itemHeight);
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int row = -half; row <= half; row++) {
            int k = selected - shift + row;
            int index = cyclic ? ((k % count) + count) % count : k;
            if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + (k - selected) * itemHeight + dragOffset;
            boolean centre = Math.abs(y - centerY) < itemHeight / 2f;
            textPaint.setColor(centre ? Color.rgb(0x2a, 0x2a, 0x2a) : Color.rgb(0xa8, 0xa8, 0xa8));
            float baseline = y - (textPaint.ascent() + textPaint.descent()) / 2f;
            canvas.drawText(String.valueOf(adapter.getItem(index)), centerX, baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || count() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downY = event.getY();
                dragging = false;
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                float dy = event.getY() - downY;
                if (!dragging && Math.abs(dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    dragOffset = dy;
                    invalidate();
                }
                return true;
            }
            case MotionEvent.ACTION_UP: {
                int target;
                // This stub has no fling: on release the wheel moves only by the whole rows the
                // finger dragged. The library's wheel also keeps scrolling with the fling's
                // velocity before it settles.
                if (dragging) {
                    // Rows moved down bring earlier items to the centre.
                    target = selected - Math.round(dragOffset / itemHeight);
                } else {
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    target = selected + Math.round((event.getY() - centerY) / itemHeight);
                    performClick();
                }
                dragging = false;
                dragOffset = 0;
                settleAt(target);
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                dragOffset = 0;
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
