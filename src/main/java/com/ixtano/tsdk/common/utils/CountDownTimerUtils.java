/*
 * Wraps an Android CountDownTimer and forwards each tick and the finish to the CallBackListener
 * given at construction. start and cancel act on that one timer, so it can be restarted, but its
 * length and interval stay fixed.
 */
package com.ixtano.tsdk.common.utils;

import android.os.CountDownTimer;

/**
 * A countdown (resend-code hint) that reports its ticks and its end to a listener.
 */
public class CountDownTimerUtils {
    private final CountDownTimer mTimer;

    public CountDownTimerUtils(long millisInFuture, long countDownInterval, final CallBackListener listener) {
        mTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                listener.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }
        };
    }

    public void start() {
        mTimer.start();
    }

    public void cancel() {
        mTimer.cancel();
    }

    public interface CallBackListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
