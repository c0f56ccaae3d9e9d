/*
 * Request for the /communicationStrategy endpoint, carrying ApiRequest's base URL and shared
 * parameters.
 */
package com.fenrevex.hermione.api;

import android.content.Context;

public class CommunicationStrategyApi extends ApiRequest {

    public CommunicationStrategyApi(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/communicationStrategy";
    }
}
