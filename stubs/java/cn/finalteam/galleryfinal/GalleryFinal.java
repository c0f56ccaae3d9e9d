// Stand-in for the GalleryFinal library (cn.finalteam.galleryfinal, not served by any registry): only the members this app calls.
// There is no gallery screen: "picking" hands back the picture the user taps, named by the Java system
// property galleryfinal.pick (a run or test plays the user), else the newest picture in the device's pictures folder.
package cn.finalteam.galleryfinal;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GalleryFinal {

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Picks one picture: the one the user taps (galleryfinal.pick), else the newest image file in
     * the pictures folder (searched with its subfolders), handed to the callback on the main
     * thread; a failure when there is none.
     */
    public static void openGallerySingle(final int requestCode, final OnHanlderResultCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                String tapped = System.getProperty("galleryfinal.pick");
                final File newest = tapped != null ? new File(tapped) : newestImage(dir, null);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (newest == null) {
                            callback.onHanlderFailure(requestCode, "没有找到图片");
                        } else {
                            List<PhotoInfo> result = new ArrayList<PhotoInfo>();
                            result.add(new PhotoInfo(newest.getAbsolutePath()));
                            callback.onHanlderSuccess(requestCode, result);
                        }
                    }
                });
            }
        }, "GalleryFinal").start();
    }

    private static File newestImage(File dir, File newest) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return newest;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                newest = newestImage(file, newest);
            } else if (isImage(file) && (newest == null || file.lastModified() > newest.lastModified())) {
                newest = file;
            }
        }
        return newest;
    }

    private static boolean isImage(File file) {
        String name = file.getName().toLowerCase(Locale.US);
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                || name.endsWith(".webp") || name.endsWith(".gif") || name.endsWith(".bmp");
    }
}
