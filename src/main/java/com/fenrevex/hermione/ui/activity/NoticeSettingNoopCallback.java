/*
 * ApiClient subclass whose success and failure handlers only call ApiClient's own handling. A
 * request made through it therefore gets the default behaviour and does not change the
 * notice-settings screen it holds.
 */
package com.fenrevex.hermione.ui.activity;

import android.content.Context;

import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.network.ApiClient;

class NoticeSettingNoopCallback extends ApiClient {
    final NoticeSettingActivity activity;

    NoticeSettingNoopCallback(NoticeSettingActivity activity, Context context) {
        super(context);
        this.activity = activity;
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
