// Stand-in for the Umeng feedback SDK (com.umeng.fb, not served by any registry): only the members this app calls.
package com.umeng.fb.util;

import android.content.Context;

import java.io.File;

public class ImageUtils {

    /** Where the image of the image reply replyId is kept on the device (its folder is made if missing). */
    public static String getImagePath(Context context, String replyId) {
        File dir = new File(context.getFilesDir(), "umeng_fb_images");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, replyId + ".jpg").getAbsolutePath();
    }
}
