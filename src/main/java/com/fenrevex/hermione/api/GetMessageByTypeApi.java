/*
 * Request for /getMessageByType; ApiRequest supplies the base URL and shared parameters.
 */
package com.fenrevex.hermione.api;

import android.content.Context;

public class GetMessageByTypeApi extends ApiRequest {

    public GetMessageByTypeApi(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/getMessageByType";
    }
}
