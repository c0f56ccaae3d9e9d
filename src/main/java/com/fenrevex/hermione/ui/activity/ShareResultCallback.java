/*
 * Handles the server's reply to a share. On success it records analytics, posts an UpdateEvent on
 * the default EventBus and prepares the manual share image when needed. It then shows the share
 * guide, copies the screenshot deadline and share time from the reply into the order, and moves
 * the order to the did-share, will-upload state before refreshing the UI. A failure is only
 * recorded in analytics.
 */
package com.fenrevex.hermione.ui.activity;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.helper.EventTypes;
import com.fenrevex.hermione.helper.GsonUtils;
import com.fenrevex.hermione.model.OrderModel;
import com.fenrevex.hermione.network.ApiClient;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

class ShareResultCallback extends ApiClient {
    final OrderDetailActivity activity;

    ShareResultCallback(OrderDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onRequestSuccess(ApiResponseHandler response, Object... args) {
        super.onRequestSuccess(response, args);
        MobclickAgent.onEvent(activity, "share_order_success");
        EventBus.getDefault().post(new EventTypes.UpdateEvent());
        if (activity.orderModel.isManualShare()) {
            activity.loadShareImage(activity.orderModel.imgUrl, activity.orderModel.sharedLink);
        }
        activity.showShareGuide();
        // args[0] must be a JSONObject. Both values are read before either is assigned, so a
        // missing key skips both assignments and the JSON refresh.
        JSONObject data = (JSONObject) args[0];
        try {
            long uploadScreenshotEndTime = data.getLong("uploadScreenshotEndTime");
            long sharedTime = data.getLong("sharedTime");
            activity.orderModel.uploadScreenshotEndTime = uploadScreenshotEndTime;
            activity.orderModel.sharedTime = sharedTime;
            // The JSON copy is rebuilt after the times change, so upload screens opened from
            // orderModelString get the new deadline.
            activity.orderModelString = GsonUtils.getGson().toJson(activity.orderModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The status is set after the try block, so it changes even when parsing fails, and
        // refreshUi runs with the new status.
        activity.orderModel.status = OrderModel.OrderState.OrderStateDidSharedWillUpload;
        activity.refreshUi();
    }

    @Override
    public void onRequestFailure(ApiResponseHandler response) {
        super.onRequestFailure(response);
        MobclickAgent.onEvent(activity, "share_order_failure");
    }
}
