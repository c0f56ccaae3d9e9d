package com.fenrevex.hermione.ui.fragment;

import android.content.Context;

import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.network.ApiClient;

import java.util.ArrayList;

/**
 * Banner fetch for the index header; indexHeader must be non-null. With no ads, or on failure (where
 * adLoaded stays false), the default banner is shown.
 */
class LoadAdTask extends ApiClient {

    final OrderListFragment fragment;

    LoadAdTask(OrderListFragment f, Context context) {
        super(context);
        this.fragment = f;
    }

    @Override
    public void onRequestSuccess(ApiResponseHandler handler, Object... contents) {
        super.onRequestSuccess(handler, contents);

        ArrayList bannerModels = (ArrayList) contents[0];
        if (bannerModels.isEmpty()) {
            fragment.indexHeader.setDefaultBanner();
        } else {
            fragment.indexHeader.setupView4Ad(bannerModels);
        }

        fragment.adLoaded = true;
    }

    @Override
    public void onRequestFailure(ApiResponseHandler handler) {
        super.onRequestFailure(handler);

        fragment.indexHeader.setDefaultBanner();
    }
}
