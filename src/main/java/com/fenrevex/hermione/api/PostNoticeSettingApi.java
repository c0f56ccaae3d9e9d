/*
 * Request for /postNoticeSetting, with the base URL and shared parameters from ApiRequest.
 */
package com.fenrevex.hermione.api;

import android.content.Context;

public class PostNoticeSettingApi extends ApiRequest {

    public PostNoticeSettingApi(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/postNoticeSetting";
    }
}
