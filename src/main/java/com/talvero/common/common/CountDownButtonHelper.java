/*
 * Turns a TextView into a countdown button: start() disables it, greys its text and starts a timer
 * that rewrites the label on each tick, and when the timer ends it re-enables the view, restores
 * the accent colour and default text, then calls the optional finish listener.
 */
package com.talvero.common.common;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.talvero.common.R;

public class CountDownButtonHelper {
    private TextView button;
    private CountDownTimer countDownTimer;
    private OnFinishListener listener;

    public interface OnFinishListener {
        void finish();
    }

    public CountDownButtonHelper(final TextView tv, final String defaultString, final String tmpString, int seconds, int interval) {
        this.button = tv;
        // The total runs for seconds * 1000 ms, and each tick comes 10 ms sooner than the
        // interval, so an interval of 1 gives 990 ms.
        this.countDownTimer = new CountDownTimer(seconds * 1000, (interval * 1000) - 10) {
            @Override
            public void onTick(long l) {
                // Adding 15 before the integer divide moves the shown count up when l sits just
                // under a whole second: l = 59985 shows 60, l = 59980 shows 59.
                tv.setText(tmpString + "(" + ((l + 15) / 1000) + ")");
            }

            @Override
            public void onFinish() {
                tv.setEnabled(true);
                tv.setTextColor(tv.getContext().getResources().getColor(R.color.colorAccent));
                tv.setText(defaultString);
                // The listener is optional and may be set at any time before the timer finishes.
                if (CountDownButtonHelper.this.listener != null) {
                    CountDownButtonHelper.this.listener.finish();
                }
            }
        };
    }

    public void start() {
        this.button.setEnabled(false);
        this.button.setTextColor(this.button.getContext().getResources().getColor(R.color.gray9a));
        this.countDownTimer.start();
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }
}
