/*
 * Request for /getFlightConfig; ApiRequest supplies the base URL and shared parameters.
 */
package com.fenrevex.hermione.api;

import android.content.Context;

public class GetFlightConfigApi extends ApiRequest {

    public GetFlightConfigApi(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/getFlightConfig";
    }
}
