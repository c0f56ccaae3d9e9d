/*
 * Reads the upload delay from a successful reply into the shared AppPrefs instance and then tells
 * the owner of success. This class reports no failure.
 */
package com.fenrevex.hermione.network;

import android.content.Context;

import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.helper.AppPrefs;

import org.apache.http.Header;
import org.json.JSONObject;

class UploadDelayResponseHandler extends ApiResponseHandler {
    final ApiClient owner;
    UploadDelayResponseHandler(ApiClient owner, Context context) {
        super(context);
        this.owner = owner;
    }

    /**
     * The empty body replaces the base class's onStart, and onFinish below does the same, so
     * neither base method runs for this request.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // The flight config carries the wait, in seconds, from sharing to the screenshot upload.
        if (getApiModel().errorCode == 0) {
            AppPrefs prefs = AppPrefs.getInstance(owner.context);
            // optLong keeps the current uploadDelay when the key is missing or its value is not a
            // number.
            prefs.uploadDelay = getApiModel().infoJo.optLong("uploadDelay", prefs.uploadDelay);
            owner.onRequestSuccess(this);
        }
    }
}
