/*
 * Request for /gethongbao; ApiRequest supplies the base URL and shared parameters.
 */
package com.fenrevex.hermione.api;

import android.content.Context;

public class GetHongbaoApi extends ApiRequest {

    public GetHongbaoApi(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/gethongbao";
    }
}
