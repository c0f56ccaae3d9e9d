// Stand-in for the Umeng online config SDK (com.umeng.onlineconfig, not served by any registry): only the members this app calls.
// The parameters come from a local setting instead of Umeng's server: the Java system property
// "onlineconfig." + key. Runs and tests point the app at a server this way.
package com.umeng.onlineconfig;

import android.content.Context;

public class OnlineConfigAgent {
    private static final OnlineConfigAgent instance = new OnlineConfigAgent();

    public static OnlineConfigAgent getInstance() {
        return instance;
    }

    /** The value of the parameter key; the empty string when it is not set. */
    public String getConfigParams(Context context, String key) {
        return System.getProperty("onlineconfig." + key, "");
    }
}
