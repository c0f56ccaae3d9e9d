/*
 * Request for /postAcceptFightOrder, with the base URL and shared parameters from ApiRequest.
 */
package com.fenrevex.hermione.api;

import android.content.Context;

public class PostAcceptFightOrderApi extends ApiRequest {

    public PostAcceptFightOrderApi(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/postAcceptFightOrder";
    }
}
