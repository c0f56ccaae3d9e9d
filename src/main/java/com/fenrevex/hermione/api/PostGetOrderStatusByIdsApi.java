/*
 * Request for /postGetOrderStatusByIds, with the base URL and shared parameters from ApiRequest.
 */
package com.fenrevex.hermione.api;

import android.content.Context;

public class PostGetOrderStatusByIdsApi extends ApiRequest {

    public PostGetOrderStatusByIdsApi(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/postGetOrderStatusByIds";
    }
}
