/*
 * Builds the invite QR image off the UI thread and then offers sharing. doInBackground draws a 600
 * by 600 QR code for the URL, lays the logo over it and saves it to the gallery. onPostExecute,
 * back on the UI thread, shows a one-button dialog whose button opens WeChat.
 */
package com.fenrevex.hermione.ui.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.fenrevex.hermione.R;
import com.fenrevex.hermione.helper.ImageUtil;
import com.fenrevex.hermione.ui.view.DialogFactory;

class SaveShareCodeTask extends AsyncTask<Void, Void, Void> {

    final InviteUrlSaveHandler inviteHandler;
    final String url;

    SaveShareCodeTask(InviteUrlSaveHandler inviteHandler, String url) {
        this.inviteHandler = inviteHandler;
        this.url = url;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return buildShareImage(params);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        showShareDialog(aVoid);
    }

    protected Void buildShareImage(Void... params) {
        Bitmap logo = ImageUtil.decodeResource(inviteHandler.activity, R.drawable.logo);
        Bitmap qr = ImageUtil.createQrCode(url, 600, 600);
        Bitmap complex = ImageUtil.overlayBitmap(qr, logo);
        ImageUtil.saveBitmapToGallery(complex);

        // All three bitmaps are recycled only after the save call returns, because the combined
        // image is the one it writes.
        ImageUtil.recycleBitmap(qr);
        ImageUtil.recycleBitmap(logo);
        ImageUtil.recycleBitmap(complex);
        ImageUtil.scanLastSaved();
        return null;
    }

    protected void showShareDialog(Void aVoid) {
        super.onPostExecute(aVoid);
        // The dialog is stored on the activity so that ShareCodeDialogClickListener can cancel it.
        inviteHandler.activity.shareCodeDialog = DialogFactory.createSingleButtonDialog(
                inviteHandler.activity, true, null, "邀请码已保存至相册，打开微信扫码分享", "去朋友圈分享",
                new ShareCodeDialogClickListener(this));
        inviteHandler.activity.shareCodeDialog.show();
    }

}
