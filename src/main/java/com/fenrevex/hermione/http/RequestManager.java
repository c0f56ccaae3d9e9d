/*
 * A lazily created singleton that sends an ApiRequest as a POST through the shared
 * HttpClientManager client and delivers the response to the given ApiResponseHandler.
 */
package com.fenrevex.hermione.http;

import android.content.Context;

import com.fenrevex.hermione.api.ApiRequest;
import com.fenrevex.hermione.base.ApiResponseHandler;

public class RequestManager {
    private static RequestManager instance;
    private final Context context;

    private RequestManager(Context context) {
        // The application context keeps the process-long singleton from holding an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager(context);
        }
        return instance;
    }

    // POSTs the request's parameters to its url on the shared client.
    public void request(ApiRequest api, ApiResponseHandler handler) {
        // Asynchronous: this returns at once, and the handler's callbacks report the result later.
        HttpClientManager.getClient().post(context, api.getUrl(), api.params, handler);
    }
}
