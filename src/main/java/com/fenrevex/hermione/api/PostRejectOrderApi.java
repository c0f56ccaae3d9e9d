/*
 * Request for /postRejectOrder; ApiRequest supplies the base URL and shared parameters.
 */
package com.fenrevex.hermione.api;

import android.content.Context;

public class PostRejectOrderApi extends ApiRequest {

    public PostRejectOrderApi(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/postRejectOrder";
    }
}
