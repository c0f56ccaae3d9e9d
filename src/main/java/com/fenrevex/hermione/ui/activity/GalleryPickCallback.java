package com.fenrevex.hermione.ui.activity;

import java.util.List;
import java.util.UUID;

class GalleryPickCallback implements cn.finalteam.galleryfinal.GalleryFinal.OnHanlderResultCallback {
    final FeedbackClickListener listener;

    GalleryPickCallback(FeedbackClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onHanlderSuccess(int requestCode, List<cn.finalteam.galleryfinal.model.PhotoInfo> list) {
        // Only the first picked item is used, and only when the request code is 1 and the list
        // is non-empty.
        if (requestCode == 1 && list != null && list.size() > 0) {
            String path = list.get(0).getPhotoPath();
            // The "R"-prefixed random UUID names the saved copy and is later passed to
            // addUserReply.
            String random = "R" + UUID.randomUUID().toString();
            String saveFile = com.umeng.fb.util.ImageUtils.getImagePath(listener.activity, random);
            new SaveFeedbackImageTask(this, path, saveFile, random).execute();
        }
    }

    @Override
    public void onHanlderFailure(int requestCode, String errorMsg) {

    }
}
