/*
 * Callback for the captcha request that disables the captcha button as soon as the request starts.
 * Finish, success and failure only run the ApiClient defaults.
 */
package com.fenrevex.hermione.ui.activity;

import android.content.Context;

import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.network.ApiClient;

class CaptchaRequestCallback extends ApiClient {
    final LoginOrBindPhoneActivity activity;

    CaptchaRequestCallback(LoginOrBindPhoneActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onRequestStart() {
        super.onRequestStart();
        // None of the overrides in this class enable the button again.
        activity.captchaButton.setEnabled(false);

    }

    @Override
    public void onRequestFinish() {
        super.onRequestFinish();
    }

    @Override
    public void onRequestSuccess(ApiResponseHandler handler, Object... params) {
        super.onRequestSuccess(handler, params);
    }

    @Override
    public void onRequestFailure(ApiResponseHandler handler) {
        super.onRequestFailure(handler);
    }
}
