/*
 * Bitmap helpers that build a QR code, centre a logo on a bitmap, and write bitmaps as JPEG files
 * into a folder on external storage. saveBitmapToGallery records the last file it wrote in a
 * static field. scanLastSaved later hands that file to the media scanner through the application
 * context, so the scan targets the most recent successful save. createQrCode and overlayBitmap
 * each return new bitmaps and leave their inputs unchanged; recycleBitmap frees a bitmap once
 * callers no longer draw it.
 */
package com.fenrevex.hermione.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaScannerConnection;

import com.fenrevex.hermione.core.HermioneApplication;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

public class ImageUtil {
    /**
     * Replaced only by a successful save; a failed save leaves the previous file here.
     */
    private static File lastSaved;

    public static Bitmap decodeResource(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    // High error correction, so a logo laid over the middle still scans. null if it cannot encode.
    public static Bitmap createQrCode(String content, int width, int height) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            // UTF-8 lets non-ASCII content be encoded.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // One module of quiet zone around the code.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // Row-major: pixel (x, y) goes to index y * width + x, e.g. (3, 2) in a 200-wide code
            // lands at 403.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // A new bitmap: background with overlay centred on it at a fifth of its width.
    public static Bitmap overlayBitmap(Bitmap background, Bitmap overlay) {
        if (background == null) return null;
        // A mutable ARGB copy, so drawing never touches the caller's bitmap.
        Bitmap result = background.copy(Bitmap.Config.ARGB_8888, true);
        if (overlay != null) {
            // Example: a 500x500 background gives size 100 and left = top = 200, so the overlay is
            // scaled into the square from 200 to 300 whatever its own shape.
            int size = result.getWidth() / 5;
            int left = (result.getWidth() - size) / 2;
            int top = (result.getHeight() - size) / 2;
            new Canvas(result).drawBitmap(overlay, null, new Rect(left, top, left + size, top + size), null);
        }
        return result;
    }

    // Saves into the app's album folder; the file is remembered for scanLastSaved.
    public static File saveBitmapToGallery(Bitmap bitmap) {
        // getExternalFile creates the folder when missing; the name comes from the current time in
        // milliseconds.
        File file = new FileStorage().getExternalFile("微播圈-相册", "IMG_" + System.currentTimeMillis() + ".jpg");
        if (!saveBitmap(bitmap, file.getAbsolutePath())) return null;
        lastSaved = file;
        return file;
    }

    public static void scanLastSaved() {
        if (lastSaved != null) {
            MediaScannerConnection.scanFile(HermioneApplication.appContext,
                    new String[]{lastSaved.getAbsolutePath()}, null, null);
        }
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Writes JPEG at quality 90 and returns compress's own result, or false on a null bitmap or
     * any exception.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null) return false;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // The stream is closed on every path; an error while closing is only printed.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
