/*
 * Runs a seconds countdown inside a TextView. A CountDownTimer rewrites the text on each tick. On
 * finish it re-enables the view, restores a default label and calls an optional listener. Callers
 * construct the helper, may set the listener, then call start().
 */
package com.zenrolia.android.worker.func.util;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.TextView;

/**
 * <B>类名称：CountDownTextViewHelper</B>
 * <P>描       述：一种带有倒计时效果的TextView<P/>
 *
 *
 */
public class CountDownTextViewHelper {

    private TextView textView;
    private CountDownTimer countDownTimer;

    private OnFinishListener listener;

    public CountDownTextViewHelper(final TextView textView, final String defaultString, int total, int down) {
        this.textView = textView;
        // total and down are seconds turned into milliseconds, and the interval is cut by 10 ms:
        // total 60 and down 1 give a 60000 ms timer ticking every 990 ms.
        countDownTimer = new CountDownTimer(total * 1000, down * 1000 - 10) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 15 ms before integer division rounds times just under a whole second up:
                // 59990 ms becomes 60005 / 1000 = 60, shown as "60秒".
                textView.setText((millisUntilFinished + 15) / 1000 + "秒");
                textView.setTextColor(Color.WHITE);
                Log.d("CountDownButtonHelper", "time = " + millisUntilFinished + " text = " + (millisUntilFinished + 15) / 1000);
            }

            @Override
            public void onFinish() {
                textView.setEnabled(true);
                textView.setText(defaultString);
                // The listener field is read only at finish time, so it may be set after start().
                if (listener != null) {
                    listener.finish();
                }
            }
        };
    }

    public void start() {
        countDownTimer.start();
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public interface OnFinishListener {
        public void finish();
    }


}
