package com.fenrevex.hermione.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import java.io.File;

public class BitmapUtils {

    // Saves into the app's album folder and adds it to the gallery; null on failure.
    public static File saveBitmap(Context context, Bitmap bitmap) {
        File file = ImageUtil.saveBitmapToGallery(bitmap);
        if (file != null) {
            MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{file.getAbsolutePath()}, null, null);
        }
        return file;
    }
}
