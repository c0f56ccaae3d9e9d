/*
 * Counts down the captcha button on BindPhoneActivity, keeping it disabled and showing the seconds
 * left, then re-enables it with its original label at the end.
 */
package com.fenrevex.hermione.ui.activity;

import com.fenrevex.hermione.helper.CountDownTimer;

class CaptchaTimer extends CountDownTimer {
    final BindPhoneActivity activity;

    CaptchaTimer(BindPhoneActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.captchaBtn.setEnabled(false);
        // Integer division truncates, so 59500 ms left shows 59.
        activity.captchaBtn.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        activity.captchaBtn.setEnabled(true);
        activity.captchaBtn.setText("获取验证码");
    }
}
