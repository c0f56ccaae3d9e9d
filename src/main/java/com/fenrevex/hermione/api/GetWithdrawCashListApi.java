/*
 * Request for /getWithdrawCashList, with the base URL and shared parameters from ApiRequest.
 */
package com.fenrevex.hermione.api;

import android.content.Context;

public class GetWithdrawCashListApi extends ApiRequest {

    public GetWithdrawCashListApi(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/getWithdrawCashList";
    }
}
