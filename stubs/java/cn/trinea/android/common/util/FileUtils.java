// Stand-in for the trinea android-common library (not served by any registry): only the members this app calls.
package cn.trinea.android.common.util;

import java.io.File;

public class FileUtils {

    /**
     * Deletes a file, or a directory with everything in it. True when nothing is left at the path
     * (also when there was nothing there).
     */
    public static boolean deleteFile(String path) {
        if (path == null || path.trim().length() == 0) {
            return true;
        }
        File file = new File(path);
        if (!file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child.getAbsolutePath());
                }
            }
        }
        return file.delete();
    }
}
