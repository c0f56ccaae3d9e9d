package com.fenrevex.hermione.helper;

/**
 * The app's countdown: onTick every interval on the main thread until the time is up, then
 * onFinish; start() and cancel() as android.os.CountDownTimer has them.
 */
public abstract class CountDownTimer extends android.os.CountDownTimer {
    public CountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
