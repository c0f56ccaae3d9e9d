/*
 * Request for /postEvent; ApiRequest supplies base URL and shared parameters.
 */
package com.fenrevex.hermione.api;

import android.content.Context;

public class PostEventApi extends ApiRequest {

    public PostEventApi(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/postEvent";
    }
}
