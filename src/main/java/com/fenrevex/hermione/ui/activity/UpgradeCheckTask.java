package com.fenrevex.hermione.ui.activity;

import android.content.Context;

import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.model.UpgradeModel;
import com.fenrevex.hermione.network.ApiClient;

/**
 * Asks /upgrade for the newest version and hands it to the upgrade screen.
 */
class UpgradeCheckTask extends ApiClient {
    final UpgradeActivity activity;

    UpgradeCheckTask(UpgradeActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    void start() {
        fetchUpgradeInfo();
    }

    @Override
    public void onRequestSuccess(ApiResponseHandler handler, Object... args) {
        super.onRequestSuccess(handler, args);
        activity.onUpgradeInfo((UpgradeModel) args[0]);
    }

    @Override
    public void onRequestFailure(ApiResponseHandler handler) {
        super.onRequestFailure(handler);
        // Keys are swallowed on this screen, so without an answer it closes.
        activity.finish();
    }
}
