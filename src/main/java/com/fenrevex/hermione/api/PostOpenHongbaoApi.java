/*
 * Request for /postOpenHongbao; ApiRequest supplies the base URL and shared parameters.
 */
package com.fenrevex.hermione.api;

import android.content.Context;

public class PostOpenHongbaoApi extends ApiRequest {

    public PostOpenHongbaoApi(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/postOpenHongbao";
    }
}
