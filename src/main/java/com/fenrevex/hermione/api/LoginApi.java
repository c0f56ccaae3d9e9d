/*
 * Request for /login; ApiRequest supplies base URL and shared parameters.
 */
package com.fenrevex.hermione.api;

import android.content.Context;

public class LoginApi extends ApiRequest {

    public LoginApi(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/login";
    }
}
