/*
 * Callback for the login request that, on success, lets LoginOrBindPhoneActivity finish its login
 * handling and then closes it.
 */
package com.fenrevex.hermione.ui.activity;

import android.content.Context;

import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.network.ApiClient;

class LoginCallback extends ApiClient {
    final LoginOrBindPhoneActivity activity;

    LoginCallback(LoginOrBindPhoneActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onRequestSuccess(ApiResponseHandler handler, Object... params) {
        super.onRequestSuccess(handler, params);
        // onLoginSuccess runs before finish, while the activity is still alive.
        activity.onLoginSuccess();
        activity.finish();
    }
}
