/*
 * One click listener for the login-or-bind screen: the captcha button sends a code, and any other
 * view logs in or binds the phone according to isLogin.
 */
package com.fenrevex.hermione.ui.activity;

import android.view.View;

import com.fenrevex.hermione.R;

class LoginOrBindClickListener implements View.OnClickListener {
    final LoginOrBindPhoneActivity activity;

    LoginOrBindClickListener(LoginOrBindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_captcha) {
            activity.sendCaptcha();
        } else if (activity.isLogin) {
            activity.login();
        } else {
            activity.bindPhone();
        }
    }
}
