package com.fenrevex.hermione.base;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the WeChat token exchange response and passes access_token, openid and unionid to the
 * app's login API. An answer that lacks one of them shows the login failure message.
 */
class WxTokenResponseHandler extends JsonHttpResponseHandler {
    final BaseFragmentActivity activity;

    WxTokenResponseHandler(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        //解析出access_token,openid,unionId,然后调用接口登录
        try {
            String access_token = response.getString("access_token");
            String openid = response.getString("openid");
            String unionid = response.getString("unionid");
            new WxLoginCallback(this, activity).loginWithOpenId(access_token, openid, unionid);
        } catch (JSONException e) {
            e.printStackTrace();
            activity.messageBar.show("\u767b\u9646\u5931\u8d25", 0, 1);
        }


    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }
}
