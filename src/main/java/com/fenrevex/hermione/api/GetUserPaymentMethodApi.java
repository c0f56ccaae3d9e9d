/*
 * Request for /getUserPaymentMethod, with the base URL and shared parameters from ApiRequest.
 */
package com.fenrevex.hermione.api;

import android.content.Context;

public class GetUserPaymentMethodApi extends ApiRequest {

    public GetUserPaymentMethodApi(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/getUserPaymentMethod";
    }
}
