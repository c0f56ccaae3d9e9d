/*
 * Countdown that drives the captcha button on the login or phone-binding screen. While it ticks,
 * the button stays disabled and shows the remaining seconds; when it ends, the button is
 * re-enabled with its fetch label.
 */
package com.fenrevex.hermione.ui.activity;

import com.fenrevex.hermione.helper.CountDownTimer;

class SmsCountDownTimer extends CountDownTimer {
    final LoginOrBindPhoneActivity activity;

    SmsCountDownTimer(LoginOrBindPhoneActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }


    @Override
    public void onTick(long millisUntilFinished) {
        activity.captchaButton.setEnabled(false);
        // Integer division truncates, so 59,500 ms remaining shows as 59 seconds.
        activity.captchaButton.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        activity.captchaButton.setEnabled(true);
        activity.captchaButton.setText("获取验证码");
    }
}
