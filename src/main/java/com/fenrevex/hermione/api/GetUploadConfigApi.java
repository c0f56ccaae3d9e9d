/*
 * Request for /getUploadConfig; ApiRequest supplies the base URL and shared parameters.
 */
package com.fenrevex.hermione.api;

import android.content.Context;

public class GetUploadConfigApi extends ApiRequest {

    public GetUploadConfigApi(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/getUploadConfig";
    }
}
