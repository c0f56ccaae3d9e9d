/*
 * Request for /upgrade; ApiRequest supplies base URL and shared parameters.
 */
package com.fenrevex.hermione.api;

import android.content.Context;

public class UpgradeApi extends ApiRequest {

    public UpgradeApi(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/upgrade";
    }
}
