// Stand-in for the trinea android-common library (not served by any registry): only the members this app calls.
package cn.trinea.android.common.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ResourceUtils {

    /** Reads an asset file as UTF-8 text; null when the file can't be read. */
    public static String geFileFromAssets(Context context, String fileName) {
        if (context == null || fileName == null || fileName.length() == 0) {
            return null;
        }
        StringBuilder s = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                s.append(line).append('\n');
            }
            return s.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
