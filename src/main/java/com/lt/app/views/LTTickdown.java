package com.lt.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows its text and the seconds left, ticking each second, and calls its finish action once when
 * the time runs out. A tap, or leaving the window, ends the countdown without that call.
 */
public class LTTickdown extends TextView {

    public interface OnFinishListener {
        void onFinish();
    }

    private CharSequence label;
    private long timeLeft;
    private OnFinishListener onFinishAction;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Subtracts before showing, so 5000 ms shows 5 at start and 4 after the first tick.
            timeLeft -= 1000;
            if (timeLeft > 0) {
                showTimeLeft();
                postDelayed(this, 1000);
            } else {
                stop();
                if (onFinishAction != null) {
                    onFinishAction.onFinish();
                }
            }
        }
    };

    public LTTickdown(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** @param time the countdown in milliseconds */
    public void setTime(long time) {
        timeLeft = time;
    }

    public void setOnFinishAction(OnFinishListener listener) {
        onFinishAction = listener;
    }

    public void start() {
        label = getText();
        showTimeLeft();
        // A time of 0 or less still shows a 0 and waits one second before the finish call.
        postDelayed(tick, 1000);
    }

    private void stop() {
        removeCallbacks(tick);
    }

    private void showTimeLeft() {
        // Rounds up: 4001 ms shows 5 and 1 ms shows 1, so a label of Skip reads "Skip 5".
        setText(label + " " + (timeLeft + 999) / 1000);
    }

    @Override
    public boolean performClick() {
        stop();
        return super.performClick();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
