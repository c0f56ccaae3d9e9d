/*
 * On click, loads the QR code image at the stored url through the shared ImageLoader, which must
 * already be initialized, and passes the resulting bitmap to SaveQrCodeLoadingListener for saving.
 */
package com.fenrevex.hermione.ui.view;

import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

class SaveQrCodeClickListener implements View.OnClickListener {
    final WxCodeItemView itemView;
    final String url;

    SaveQrCodeClickListener(WxCodeItemView itemView, String url) {
        this.itemView = itemView;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        ImageLoader.getInstance().loadImage(url, new SaveQrCodeLoadingListener(this));
    }
}
