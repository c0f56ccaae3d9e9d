package com.fenrevex.hermione.ui.activity;

import android.content.Context;

import com.fenrevex.hermione.api.PostUploadScreenshotApi;
import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.http.RequestManager;

import java.io.FileNotFoundException;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * First answers /getUploadConfig: prepares the picked image and sends it to /postUploadScreenshot
 * with a second instance of this handler, which then reports the result through uiHandler.
 */
class UploadResponseHandler extends ApiResponseHandler {
    final OrderUploadActivity activity;
    final Context context;
    /**
     * false while waiting for the upload config, true while waiting for the upload itself.
     */
    boolean uploading;

    UploadResponseHandler(OrderUploadActivity activity, Context context) {
        super(context);
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // A non-zero errorCode has already been shown by the base handler.
        if (getApiModel().errorCode != 0) {
            activity.uiHandler.sendEmptyMessage(OrderUploadHandler.UPLOAD_FAILURE);
        } else if (uploading) {
            activity.uiHandler.sendEmptyMessage(OrderUploadHandler.UPLOAD_SUCCESS);
        } else {
            // The config may set the JPEG quality; otherwise the current one is kept.
            activity.quality = getApiModel().infoJo.optInt("quality", activity.quality);
            activity.uploadFile = activity.prepareUploadImage();
            if (activity.uploadFile == null) {
                activity.uiHandler.obtainMessage(OrderUploadHandler.UPLOAD_FAILURE, "图片处理失败").sendToTarget();
                return;
            }
            PostUploadScreenshotApi api = new PostUploadScreenshotApi(context);
            api.params.put("orderId", activity.orderModel.orderId);
            api.params.put("campaignId", activity.orderModel.campaignId);
            try {
                api.params.put("image", activity.uploadFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                activity.uiHandler.obtainMessage(OrderUploadHandler.UPLOAD_FAILURE, "图片不存在").sendToTarget();
                return;
            }
            UploadResponseHandler uploadHandler = new UploadResponseHandler(activity, context);
            uploadHandler.uploading = true;
            RequestManager.getInstance(context).request(api, uploadHandler);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        // The base handler shows the network message.
        super.onFailure(statusCode, headers, throwable, errorResponse);
        activity.uiHandler.sendEmptyMessage(OrderUploadHandler.UPLOAD_FAILURE);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // A reply that is not JSON.
        super.onFailure(statusCode, headers, responseString, throwable);
        activity.uiHandler.obtainMessage(OrderUploadHandler.UPLOAD_FAILURE, "上传失败").sendToTarget();
    }
}
