/*
 * Request for /getStatistics; ApiRequest supplies the base URL and shared parameters.
 */
package com.fenrevex.hermione.api;

import android.content.Context;

public class GetStatisticsApi extends ApiRequest {

    public GetStatisticsApi(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/getStatistics";
    }
}
