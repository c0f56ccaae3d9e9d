/*
 * Receives GalleryFinal's pick result for OrderUploadActivity. It stores the chosen photo path and
 * previews it, or shows the library's error message on failure.
 */
package com.fenrevex.hermione.ui.activity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenrevex.hermione.helper.AppPrefs;

import java.util.List;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

/**
 * Takes the first picked image as the one to upload and shows it as the preview.
 */
class GalleryResultCallback implements GalleryFinal.OnHanlderResultCallback {
    final OrderUploadActivity activity;

    GalleryResultCallback(OrderUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
        // Only request code 2 with a non-empty list is handled; other results leave imagePath
        // unchanged.
        if (requestCode == 2 && resultList != null && resultList.size() > 0) {
            activity.imagePath = resultList.get(0).getPhotoPath();
            ImageLoader.getInstance().displayImage("file://" + activity.imagePath, activity.willUploadImage,
                    AppPrefs.displayOptions);
        }
    }

    @Override
    public void onHanlderFailure(int requestCode, String errorMsg) {
        activity.messageBar.show(errorMsg, 0, 1);
    }
}
