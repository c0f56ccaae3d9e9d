/*
 * Request for /postAcceptOrder; ApiRequest supplies the base URL and shared parameters.
 */
package com.fenrevex.hermione.api;

import android.content.Context;

public class PostAcceptOrderApi extends ApiRequest {

    public PostAcceptOrderApi(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/postAcceptOrder";
    }
}
