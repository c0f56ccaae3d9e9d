/*
 * Confirm handler for the order-detail alert. It dismisses the dialog and then refuses the order,
 * first fetching the order through OrderCampaignCallback when the id is the string "0".
 */
package com.fenrevex.hermione.ui.activity;

import android.text.TextUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;

class OrderDetailConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    final OrderDetailActivity activity;

    OrderDetailConfirmListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismissWithAnimation();
        // With orderId "0", refusal is deferred to the campaign lookup, which replaces orderModel
        // before calling refuseOrder. Any other id refuses at once.
        if (TextUtils.equals(activity.orderModel.orderId, "0")) {
            OrderCampaignCallback callback = new OrderCampaignCallback(this, activity);
            callback.fetchOrderByCampaign(activity.orderModel.campaignId);
        } else {
            activity.refuseOrder();
        }
    }
}
