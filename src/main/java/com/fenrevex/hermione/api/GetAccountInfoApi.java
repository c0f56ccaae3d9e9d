/*
 * Request for /getAccountInfo; ApiRequest supplies the base URL and shared parameters.
 */
package com.fenrevex.hermione.api;

import android.content.Context;

public class GetAccountInfoApi extends ApiRequest {

    public GetAccountInfoApi(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/getAccountInfo";
    }
}
