/*
 * Handles the logout reply. On errorCode 0 it calls owner.onRequestSuccess and then posts
 * LoginStateChangedEvent; any other errorCode produces neither the callback nor the event.
 */
package com.fenrevex.hermione.network;

import android.content.Context;

import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.helper.EventTypes;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;
import org.json.JSONObject;

class EventPostHandler extends ApiResponseHandler {
    final ApiClient owner;
    EventPostHandler(ApiClient owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        if (getApiModel().errorCode == 0) {
            owner.onRequestSuccess(this);
            EventBus.getDefault().post(new EventTypes.LoginStateChangedEvent());
        }
    }
}
