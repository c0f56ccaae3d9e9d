/*
 * Stores the basic app configuration from a successful reply. The parsed BasisInfoModel goes into
 * AppPrefs, and when present its WeChat login app id and secret are copied into WeChatShare's
 * static fields before the owner is given the model. A nonzero errorCode or a transport failure is
 * reported as failure.
 */
package com.fenrevex.hermione.network;

import android.content.Context;

import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.helper.AppPrefs;
import com.fenrevex.hermione.helper.GsonUtils;
import com.fenrevex.hermione.helper.WeChatShare;
import com.fenrevex.hermione.model.BasisInfoModel;

import org.apache.http.Header;
import org.json.JSONObject;

class BasisInfoResponseHandler extends ApiResponseHandler {
    final ApiClient owner;
    BasisInfoResponseHandler(ApiClient owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // The login app id and secret come from here; BaseFragmentActivity uses them for the token
        // exchange.
        if (getApiModel().errorCode == 0) {
            BasisInfoModel model = GsonUtils.fromJson(getApiModel().info, BasisInfoModel.class);
            // When info does not parse, neither onRequestSuccess nor onRequestFailure is called,
            // so the owner hears nothing for that reply.
            if (model != null) {
                AppPrefs.getInstance(owner.context).setBasisInfoModel(model);
                // Without a wxAppLogin section, the previous WeChatShare values stay as they were.
                if (model.wxAppLogin != null) {
                    WeChatShare.appId = model.wxAppLogin.appId;
                    WeChatShare.appSecret = model.wxAppLogin.appSecret;
                }
                owner.onRequestSuccess(this, model);
            }
        } else {
            owner.onRequestFailure(this);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject errObj) {
        super.onFailure(statusCode, headers, error, errObj);
        owner.onRequestFailure(this);
    }
}
