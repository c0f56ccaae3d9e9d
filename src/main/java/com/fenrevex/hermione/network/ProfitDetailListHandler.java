package com.fenrevex.hermione.network;

import android.content.Context;

import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.helper.GsonUtils;
import com.fenrevex.hermione.model.ProfitDetailModel;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

class ProfitDetailListHandler extends ApiResponseHandler {
    final ApiClient owner;
    final boolean reload;

    ProfitDetailListHandler(ApiClient owner, Context context, boolean reload) {
        super(context);
        this.owner = owner;
        this.reload = reload;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // The page is added to the shared cursor's items, which a reload empties first.
        // The owner gets every item loaded so far.
        if (getApiModel().errorCode == 0) {
            ArrayList<ProfitDetailModel> list = GsonUtils.fromJsonList(getApiModel().list, ProfitDetailModel[].class);
            if (reload) {
                ApiClient.profitPage.items.clear();
            }
            if (list != null) {
                ApiClient.profitPage.items.addAll(list);
            }
            owner.onRequestSuccess(this, ApiClient.profitPage.items);
        } else {
            if (!reload) {
                --ApiClient.profitPage.pageIndex;
            }
            owner.onRequestFailure(this);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject errObj) {
        super.onFailure(statusCode, headers, error, errObj);
        // A page that failed to load is asked for again by the next load-more.
        if (!reload) {
            --ApiClient.profitPage.pageIndex;
        }
        owner.onRequestFailure(this);
    }
}
