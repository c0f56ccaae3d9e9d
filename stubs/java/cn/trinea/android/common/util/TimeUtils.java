// Stand-in for the trinea android-common library (not served by any registry): only the members this app calls.
package cn.trinea.android.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    /** Formats a time in milliseconds with the given format. */
    public static String getTime(long timeInMillis, SimpleDateFormat dateFormat) {
        return dateFormat.format(new Date(timeInMillis));
    }
}
