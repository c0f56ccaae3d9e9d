/*
 * Request for /getPhoneCode; ApiRequest supplies the base URL and shared parameters.
 */
package com.fenrevex.hermione.api;

import android.content.Context;

public class GetPhoneCodeApi extends ApiRequest {

    public GetPhoneCodeApi(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/getPhoneCode";
    }
}
