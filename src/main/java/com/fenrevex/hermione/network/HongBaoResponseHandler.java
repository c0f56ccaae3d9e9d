/*
 * Parses a successful reply's info into a HongBaoModel and hands it to the owning ApiClient only
 * when it names an actual hongbao type. This class calls onRequestFailure nowhere, so a nonzero
 * errorCode or an unparsable model ends without telling the owner.
 */
package com.fenrevex.hermione.network;

import android.content.Context;

import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.helper.GsonUtils;
import com.fenrevex.hermione.model.HongBaoModel;

import org.apache.http.Header;
import org.json.JSONObject;

class HongBaoResponseHandler extends ApiResponseHandler {
    final ApiClient owner;
    HongBaoResponseHandler(ApiClient owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // Only a real hongbao reaches the owner; type 0 or a missing type means there is none.
        if (getApiModel().errorCode == 0) {
            HongBaoModel model = GsonUtils.fromJson(getApiModel().info, HongBaoModel.class);
            // The null check is needed because a missing type would otherwise pass the !=
            // HongBaoNone test.
            if (model != null && model.hongbaoType != null
                    && model.hongbaoType != HongBaoModel.HongBaoType.HongBaoNone) {
                owner.onRequestSuccess(this, model);
            }
        }
    }
}
