/*
 * Request for /getUserInfo; ApiRequest supplies the base URL and shared parameters.
 */
package com.fenrevex.hermione.api;

import android.content.Context;

public class GetUserInfoApi extends ApiRequest {

    public GetUserInfoApi(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/getUserInfo";
    }
}
