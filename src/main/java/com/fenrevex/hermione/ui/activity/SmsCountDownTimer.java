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
        activity.codeButton.setEnabled(false);
        activity.codeButton.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        activity.codeButton.setEnabled(true);
        activity.codeButton.setText("获取验证码");
    }
}
