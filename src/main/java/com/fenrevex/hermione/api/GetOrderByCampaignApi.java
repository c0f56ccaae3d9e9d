/*
 * Request for /getOrderByCampaign, with the base URL and shared parameters from ApiRequest.
 */
package com.fenrevex.hermione.api;

import android.content.Context;

public class GetOrderByCampaignApi extends ApiRequest {

    public GetOrderByCampaignApi(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/getOrderByCampaign";
    }
}
