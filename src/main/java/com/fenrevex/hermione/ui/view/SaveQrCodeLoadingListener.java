/*
 * Saves a loaded QR code bitmap through BitmapUtils and reports the outcome on the hosting
 * activity's message bar.
 */
package com.fenrevex.hermione.ui.view;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.fenrevex.hermione.base.BaseFragmentActivity;
import com.fenrevex.hermione.helper.BitmapUtils;

class SaveQrCodeLoadingListener extends SimpleImageLoadingListener {
    final SaveQrCodeClickListener listener;

    SaveQrCodeLoadingListener(SaveQrCodeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        super.onLoadingComplete(imageUri, view, bitmap);
        // A non-null result from saveBitmap counts as success and a null one as failure. The item
        // view's context is cast to BaseFragmentActivity, so the view must belong to such an
        // activity. Load failures are not overridden here, so they show no message.
        if (BitmapUtils.saveBitmap(listener.itemView.getContext(), bitmap) != null) {
            ((BaseFragmentActivity) listener.itemView.getContext()).messageBar.show("二维码保存成功！");
        } else {
            ((BaseFragmentActivity) listener.itemView.getContext()).messageBar.show("二维码保存失败，请稍后再试！", 0, 1);
        }
    }
}
