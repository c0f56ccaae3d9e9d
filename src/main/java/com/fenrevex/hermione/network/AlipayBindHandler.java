/*
 * Handles the payment-method reply that ApiClient.loadPaymentInfo asks for. It copies
 * paymentIdentity and username from infoJo into the stored UserModel's alipay and alipayName,
 * saves it and calls owner.onRequestSuccess. A non-zero errorCode calls owner.onRequestFailure.
 */
package com.fenrevex.hermione.network;

import android.content.Context;

import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.model.UserModel;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class AlipayBindHandler extends ApiResponseHandler {
    final ApiClient owner;
    AlipayBindHandler(ApiClient owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        if (getApiModel().errorCode == 0) {
            UserModel um = UserModel.fetchData(owner.context);
            if (um != null) {
                // If either key is missing, getString throws before saveData, so nothing is saved,
                // yet success is still reported below. With no stored user the save is skipped as
                // well.
                try {
                    um.alipay = getApiModel().infoJo.getString("paymentIdentity");
                    um.alipayName = getApiModel().infoJo.getString("username");
                    um.saveData(owner.context);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            owner.onRequestSuccess(this);
        } else {
            owner.onRequestFailure(this);
        }
    }
}
