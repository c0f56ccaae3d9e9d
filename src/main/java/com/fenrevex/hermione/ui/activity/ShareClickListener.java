/*
 * Handles the share button on the order detail screen by checking conditions in a fixed order and
 * acting on the first that applies. A user who is not logged in goes to login. A user status with
 * bit 8 set gets a prompt to complete the profile. An order id of "0" triggers a fetch by
 * campaign. Otherwise the order status chooses between sharing and grabbing.
 */
package com.fenrevex.hermione.ui.activity;

import android.text.TextUtils;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.umeng.analytics.MobclickAgent;
import com.fenrevex.hermione.helper.AppPrefs;
import com.fenrevex.hermione.helper.UserStatusHelper;
import com.fenrevex.hermione.helper.WeChatShare;
import com.fenrevex.hermione.model.OrderModel;

class ShareClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    ShareClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(activity, "click_share_order");
        AppPrefs appPrefs = AppPrefs.getInstance(activity);
        if (!appPrefs.isLoggedIn()) {
            WeChatShare.startLoginIfAvailable(activity);
        } else if ((UserStatusHelper.getUserStatus(activity) & 8) != 0) {
            try {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE);
                sweetAlertDialog.setTitleText("请先完善用户信息");
                // The cancel button opens the profile editor and the confirm button only dismisses
                // the dialog, so the labels, not the button roles, carry the meaning.
                sweetAlertDialog.setCancelText("完善信息").setCancelClickListener(new CompleteInfoListener(this));
                sweetAlertDialog.setConfirmText("以后再说").setConfirmClickListener(new CompleteInfoLaterListener(this));
                sweetAlertDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals(activity.orderModel.orderId, "0")) {
            new OrderFetchCallback(this, activity).fetchOrderByCampaign(activity.orderModel.campaignId);
        } else if (activity.orderModel.status == OrderModel.OrderState.OrderStateWillExe) {
            activity.shareOrder();
        } else if (activity.orderModel.status == OrderModel.OrderState.OrderStateWillGrabOrder) {
            activity.grabOrder();
        }
    }

}
