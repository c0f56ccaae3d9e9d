/*
 * Request for /postUploadScreenshot, with the base URL and shared parameters from ApiRequest.
 */
package com.fenrevex.hermione.api;

import android.content.Context;

public class PostUploadScreenshotApi extends ApiRequest {

    public PostUploadScreenshotApi(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/postUploadScreenshot";
    }
}
