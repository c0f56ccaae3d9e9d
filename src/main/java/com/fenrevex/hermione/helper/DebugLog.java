/*
 * Writes debug messages to logcat under the tag "Hermione", only when the build's LOG_DEBUG flag
 * is set.
 */
package com.fenrevex.hermione.helper;

import android.util.Log;

import com.fenrevex.hermione.BuildConfig;

public class DebugLog {
    public static void log(String message) {
        if (BuildConfig.LOG_DEBUG) {
            Log.d("Hermione", message);
        }
    }
}
