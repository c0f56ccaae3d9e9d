// Stand-in for the lzyzsd JsBridge library (not served by any registry): only the members this app calls.
package com.github.lzyzsd.jsbridge;

/** Receives the reply to a bridge call. */
public interface CallBackFunction {
    void onCallBack(String data);
}
