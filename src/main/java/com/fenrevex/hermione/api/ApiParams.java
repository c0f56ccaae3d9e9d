/*
 * Exposes RequestParams' protected urlParams map so callers can read the string parameters.
 */
package com.fenrevex.hermione.api;

import com.loopj.android.http.RequestParams;

import java.util.concurrent.ConcurrentHashMap;

public class ApiParams extends RequestParams {
    public ConcurrentHashMap<String, String> getUrlParams() {
        return urlParams;
    }
}
