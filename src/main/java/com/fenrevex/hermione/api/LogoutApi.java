/*
 * Request for /logout; ApiRequest supplies base URL and shared parameters.
 */
package com.fenrevex.hermione.api;

import android.content.Context;

public class LogoutApi extends ApiRequest {

    public LogoutApi(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/logout";
    }
}
