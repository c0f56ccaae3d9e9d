/*
 * Works as a JavaScript bridge handler. It reads invite_url from the page's JSON and hands it to
 * SaveShareCodeTask, which builds and saves the QR image.
 */
package com.fenrevex.hermione.ui.activity;

import android.text.TextUtils;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

class InviteUrlSaveHandler implements BridgeHandler {

    final WebViewForInviteFriendActivity activity;

    InviteUrlSaveHandler(WebViewForInviteFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        // 保存图片
        try {
            JSONObject dataJson = new JSONObject(data);
            // optString gives an empty string for a missing key, so an absent URL and a blank URL
            // both show the save-failed message.
            String url = dataJson.optString("invite_url");
            if (TextUtils.isEmpty(url)) {
                activity.messageBar.show("分享码保存失败！");
                return;
            }
            // Passes itself so that the task can reach the activity.
            new SaveShareCodeTask(this, url).execute();
        } catch (JSONException e) {
            // Malformed JSON is only logged, and the user sees nothing.
            e.printStackTrace();
        }
    }

}
