/*
 * Success callback of the share content request on the invite screen. It stores the QR bitmap on
 * the activity and shows it, then starts loading the thumbnail that builds the share dialog.
 */
package com.fenrevex.hermione.ui.activity;

import android.content.Context;

import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.helper.ImageUtil;
import com.fenrevex.hermione.model.ShareContentModel;
import com.fenrevex.hermione.network.ApiClient;

/**
 * Share content for the invite page: its link becomes the QR code, its thumbnail is loaded next.
 */
class ShareCallback extends ApiClient {
    final InviteFriendActivity2 activity;

    ShareCallback(InviteFriendActivity2 activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onRequestSuccess(ApiResponseHandler handler, Object... params) {
        super.onRequestSuccess(handler, params);
        // params[0] is cast to ShareContentModel, so a result of any other type throws
        // ClassCastException here.
        ShareContentModel model = (ShareContentModel) params[0];
        // The 600 by 600 bitmap is kept on the activity because SaveQrCodeTask later saves this
        // same object.
        activity.qrBitmap = ImageUtil.createQrCode(model.webpageUrl, 600, 600);
        activity.qrCodeImage.setImageBitmap(activity.qrBitmap);
        activity.loadShareThumb(model);
    }
}
