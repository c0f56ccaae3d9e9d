/*
 * Request for /getClientMenu; ApiRequest supplies the base URL and shared parameters.
 */
package com.fenrevex.hermione.api;

import android.content.Context;

public class GetClientMenuApi extends ApiRequest {

    public GetClientMenuApi(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/getClientMenu";
    }
}
