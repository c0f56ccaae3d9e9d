// Stand-in for the trinea android-common library (not served by any registry): only the members this app calls.
package cn.trinea.android.common.util;

public class StringUtils {

    /** True when the text is null or has no characters. */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
