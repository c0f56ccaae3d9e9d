/*
 * Request for /getSharedPhrase; ApiRequest supplies the base URL and shared parameters.
 */
package com.fenrevex.hermione.api;

import android.content.Context;

public class GetSharedPhraseApi extends ApiRequest {

    public GetSharedPhraseApi(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/getSharedPhrase";
    }
}
