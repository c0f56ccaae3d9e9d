/*
 * Request for /postAccountInfo; ApiRequest supplies the base URL and shared parameters.
 */
package com.fenrevex.hermione.api;

import android.content.Context;

public class PostAccountInfoApi extends ApiRequest {

    public PostAccountInfoApi(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/postAccountInfo";
    }
}
