/*
 * Downloads the upgrade APK into a fixed external file and forwards percent progress to
 * UpgradeActivity's handler. On completion it either starts installation or shows the
 * abnormal-file dialog.
 */
package com.fenrevex.hermione.ui.activity;

import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.fenrevex.hermione.R;
import com.fenrevex.hermione.helper.FileStorage;

import java.io.File;

import org.apache.http.Header;

/**
 * Saves the downloaded APK where installApk looks for it, reporting the percentage to the
 * progress handler.
 */
class ApkDownloadHandler extends FileAsyncHttpResponseHandler {
    final UpgradeActivity activity;

    ApkDownloadHandler(UpgradeActivity activity) {
        super(new FileStorage().getExternalFile("微播圈-相册", "Hermione.apk"));
        this.activity = activity;
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        // The totalSize check avoids dividing by zero when the size is unknown. For 512 of 2048
        // bytes, the message what is 512*100/2048 = 25.
        if (totalSize > 0) {
            activity.handler.sendEmptyMessage((int) (bytesWritten * 100 / totalSize));
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
        activity.installApk();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
        activity.showMessageDialog(activity.getString(R.string.upgrade_failure_file_abnormal));
    }
}
