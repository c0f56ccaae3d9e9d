/*
 * Request for /postRejectFightOrder, with the base URL and shared parameters from ApiRequest.
 */
package com.fenrevex.hermione.api;

import android.content.Context;

public class PostRejectFightOrderApi extends ApiRequest {

    public PostRejectFightOrderApi(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/postRejectFightOrder";
    }
}
