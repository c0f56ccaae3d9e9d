/*
 * Runs the gallery save on a background thread and reports the result on the main thread.
 * doInBackground reads the activity's qrBitmap, and onPostExecute uses the activity's messageBar
 * and shareView.
 */
package com.fenrevex.hermione.ui.activity;

import android.os.AsyncTask;

import com.fenrevex.hermione.helper.BitmapUtils;

import java.io.File;

/**
 * Saves the invite QR code to the gallery, then offers the share dialog if it is ready.
 */
class SaveQrCodeTask extends AsyncTask<Void, Void, File> {
    final InviteFriendActivity2 activity;

    SaveQrCodeTask(InviteFriendActivity2 activity) {
        this.activity = activity;
    }

    @Override
    protected File doInBackground(Void... params) {
        // With no bitmap the task returns null, which onPostExecute reports as a failed save.
        if (activity.qrBitmap == null) {
            return null;
        }
        return BitmapUtils.saveBitmap(activity, activity.qrBitmap);
    }

    @Override
    protected void onPostExecute(File file) {
        if (file == null) {
            activity.messageBar.show("二维码保存失败，请稍后再试！", 0, 1);
            return;
        }
        activity.messageBar.show("二维码保存成功！");
        // shareView is set once the share thumbnail has loaded. Until then it is null and only the
        // success message shows.
        if (activity.shareView != null) {
            activity.shareView.show();
        }
    }
}
