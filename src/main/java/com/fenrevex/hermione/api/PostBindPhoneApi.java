/*
 * Request for /postBindPhone; ApiRequest supplies the base URL and shared parameters.
 */
package com.fenrevex.hermione.api;

import android.content.Context;

public class PostBindPhoneApi extends ApiRequest {

    public PostBindPhoneApi(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/postBindPhone";
    }
}
