/*
 * A button that counts down once start() is called; cancel() or the timer's end restores it.
 */
package com.renberix.fengchao.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The "get code" button: start() disables it and counts down 60 seconds in its text, then the
 * original text comes back and it can be pressed again.
 */
public class CountDownButton extends AppCompatButton {

    private static final long TOTAL = 60 * 1000L;
    private static final long INTERVAL = 1000L;

    private CountDownTimer timer;
    private CharSequence normalText;
    private boolean finish = true;

    public CountDownButton(Context context) {
        super(context);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void start() {
        // Presses during a running countdown are ignored, so a second timer never starts.
        if (!finish) {
            return;
        }
        finish = false;
        // The label is saved before the countdown text replaces it, and reset() restores it.
        normalText = getText();
        setEnabled(false);
        timer = new CountDownTimer(TOTAL, INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds, so the first tick at about 59,990 ms shows
                // (59990+999)/1000 = 60s instead of 59s.
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                reset();
            }
        };
        timer.start();
    }

    /**
     * CountDownTimer does not call onFinish after cancel, so the button is reset here, but only
     * while a countdown is running.
     */
    public void cancel() {
        if (timer != null) {
            timer.cancel();
        }
        if (!finish) {
            reset();
        }
    }

    public boolean isFinish() {
        return finish;
    }

    /**
     * Returns the button to its idle state: text restored, pressable, and ready for the next
     * start().
     */
    private void reset() {
        finish = true;
        timer = null;
        setText(normalText);
        setEnabled(true);
    }

}
