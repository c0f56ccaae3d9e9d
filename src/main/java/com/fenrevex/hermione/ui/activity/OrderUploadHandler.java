package com.fenrevex.hermione.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.umeng.analytics.MobclickAgent;
import com.fenrevex.hermione.helper.EventTypes;

import de.greenrobot.event.EventBus;

/**
 * Receives the upload result on the main thread. Success tells the order screens and closes this
 * one; failure enables the buttons again and shows the message, if any.
 */
class OrderUploadHandler extends Handler {
    static final int UPLOAD_FAILURE = 0;
    static final int UPLOAD_SUCCESS = 1;

    final OrderUploadActivity activity;

    OrderUploadHandler(OrderUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == UPLOAD_SUCCESS) {
            MobclickAgent.onEvent(activity, "upload_screenshot_success");
            activity.setUploading(false);
            EventBus.getDefault().post(new EventTypes.ShareEvent());
            activity.finish();
        } else {
            activity.setUploading(false);
            if (msg.obj != null) {
                activity.messageBar.show((String) msg.obj, 0, 1);
            }
        }
    }
}
