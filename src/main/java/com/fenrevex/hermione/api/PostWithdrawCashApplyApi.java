/*
 * Request for /postWithdrawCashApply, with the base URL and shared parameters from ApiRequest.
 */
package com.fenrevex.hermione.api;

import android.content.Context;

public class PostWithdrawCashApplyApi extends ApiRequest {

    public PostWithdrawCashApplyApi(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/postWithdrawCashApply";
    }
}
