/*
 * Request for /getNoticeSetting; ApiRequest supplies the base URL and shared parameters.
 */
package com.fenrevex.hermione.api;

import android.content.Context;

public class GetNoticeSettingApi extends ApiRequest {

    public GetNoticeSettingApi(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/getNoticeSetting";
    }
}
