/*
 * Holds a single AsyncHttpClient created at class load and hands that same instance to every
 * caller of getClient.
 */
package com.fenrevex.hermione.http;

import com.loopj.android.http.AsyncHttpClient;

public class HttpClientManager {
    private static final AsyncHttpClient client = new AsyncHttpClient();

    public static AsyncHttpClient getClient() {
        return client;
    }
}
