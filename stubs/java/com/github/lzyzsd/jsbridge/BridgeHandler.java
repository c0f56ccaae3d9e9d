// Stand-in for the lzyzsd JsBridge library (not served by any registry): only the members this app calls.
package com.github.lzyzsd.jsbridge;

/** Answers a call from the page's JavaScript; function sends the reply back to the page. */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
