/*
 * Acts as both the thumbnail load listener and the share dialog's button listener, so the
 * ShareContentModel given at construction feeds the dialog text as well as the WeChat share.
 * onLoadingComplete stores the dialog in the activity's shareView, where SaveQrCodeTask shows it.
 * onClick cancels that dialog and shares.
 */
package com.fenrevex.hermione.ui.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.fenrevex.hermione.helper.WeChatShare;
import com.fenrevex.hermione.model.ShareContentModel;
import com.fenrevex.hermione.ui.view.DialogFactory;

/**
 * Once the thumbnail is loaded, builds the share dialog; its button shares the invite to moments.
 */
class ShareThumbLoadListener extends SimpleImageLoadingListener implements View.OnClickListener {
    final InviteFriendActivity2 activity;
    final ShareContentModel shareModel;

    ShareThumbLoadListener(InviteFriendActivity2 activity, ShareContentModel shareModel) {
        this.activity = activity;
        this.shareModel = shareModel;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Only a completed load builds the dialog; after a failed or cancelled load, shareView
        // keeps its previous value. loadedImage is not used here.
        activity.shareView = DialogFactory.createSingleButtonDialog(activity, true, null,
                shareModel.desc, "去朋友圈分享", this);
    }

    @Override
    public void onClick(View v) {
        activity.shareView.cancel();
        // The thumbnail is passed from shareModel.thumbImage, not from the bitmap that was just
        // loaded.
        WeChatShare.shareWebpage(activity, 1, shareModel.title, shareModel.desc,
                shareModel.thumbImage, shareModel.webpageUrl);
    }
}
