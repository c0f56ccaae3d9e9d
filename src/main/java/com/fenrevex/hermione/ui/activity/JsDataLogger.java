/*
 * Bridge callback that logs the string a page returns, at error level, under the tag "dev".
 */
package com.fenrevex.hermione.ui.activity;

import android.util.Log;

import com.github.lzyzsd.jsbridge.CallBackFunction;

class JsDataLogger implements CallBackFunction {

    final WebViewForInviteFriendActivity activity;

    JsDataLogger(WebViewForInviteFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallBack(String data) {
        Log.e("dev", "数据：" + data);
    }

}
