// Stand-in for the lzyzsd JsBridge library (not served by any registry): only the members this app calls.
package com.github.lzyzsd.jsbridge;

import android.util.Log;

/** Takes the page's messages that name no registered handler: logs them and replies with nothing. */
public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        Log.d("JsBridge", "unhandled message: " + data);
        if (function != null) {
            function.onCallBack("");
        }
    }
}
