/*
 * Request for /getBannerAdsList; ApiRequest supplies the base URL and shared parameters.
 */
package com.fenrevex.hermione.api;

import android.content.Context;

public class GetBannerAdsListApi extends ApiRequest {

    public GetBannerAdsListApi(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/getBannerAdsList";
    }
}
