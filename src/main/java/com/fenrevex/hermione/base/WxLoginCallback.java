/*
 * Receives the result of the app's WeChat login call: after ApiClient's own handling, it logs
 * success or failure to analytics, and on success calls onLoginSuccess on the activity held by the
 * token handler.
 */
package com.fenrevex.hermione.base;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.fenrevex.hermione.network.ApiClient;

class WxLoginCallback extends ApiClient {

    final WxTokenResponseHandler handler;

    WxLoginCallback(WxTokenResponseHandler handler, Context context) {
        super(context);
        this.handler = handler;
    }

    @Override
    public void onRequestSuccess(ApiResponseHandler response, Object... userData) {
        super.onRequestSuccess(response, userData);
        MobclickAgent.onEvent(handler.activity, "wx_login_success");
        handler.activity.onLoginSuccess();

    }

    @Override
    public void onRequestFailure(ApiResponseHandler response) {
        super.onRequestFailure(response);
        MobclickAgent.onEvent(handler.activity, "wx_login_failure");
    }
}
