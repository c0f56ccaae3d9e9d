/*
 * Request for /getShakeConfig; ApiRequest supplies the base URL and shared parameters.
 */
package com.fenrevex.hermione.api;

import android.content.Context;

public class GetShakeConfigApi extends ApiRequest {

    public GetShakeConfigApi(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/getShakeConfig";
    }
}
