/*
 * Request for /getScreenDisplay; ApiRequest supplies the base URL and shared parameters.
 */
package com.fenrevex.hermione.api;

import android.content.Context;

public class GetScreenDisplayApi extends ApiRequest {

    public GetScreenDisplayApi(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/getScreenDisplay";
    }
}
