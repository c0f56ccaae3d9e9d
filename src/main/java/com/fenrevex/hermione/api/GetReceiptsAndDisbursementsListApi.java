/*
 * Request for /getReceiptsAndDisbursementsList, with the base URL and every shared parameter
 * coming from ApiRequest.
 */
package com.fenrevex.hermione.api;

import android.content.Context;

public class GetReceiptsAndDisbursementsListApi extends ApiRequest {

    public GetReceiptsAndDisbursementsListApi(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/getReceiptsAndDisbursementsList";
    }
}
