package com.fenrevex.hermione.ui.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.fenrevex.hermione.helper.ImageUtil;

/**
 * Makes the share code (a QR code of the share link with the order image laid over it) and saves
 * it to the album.
 */
class ShareImageLoadListener extends SimpleImageLoadingListener {
    final OrderDetailActivity activity;
    final String shareUrl;

    ShareImageLoadListener(OrderDetailActivity activity, String shareUrl) {
        this.activity = activity;
        this.shareUrl = shareUrl;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        Bitmap qr = ImageUtil.createQrCode(shareUrl, 600, 600);
        Bitmap complex = ImageUtil.overlayBitmap(qr, loadedImage);
        ImageUtil.saveBitmapToGallery(complex);
        // The loaded image belongs to the image loader's cache, so only our own bitmaps are freed.
        ImageUtil.recycleBitmap(qr);
        ImageUtil.recycleBitmap(complex);
        ImageUtil.scanLastSaved();
    }
}
