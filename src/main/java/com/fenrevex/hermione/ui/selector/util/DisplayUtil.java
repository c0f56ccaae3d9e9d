/*
 * Static helpers: screen size from display metrics, and two-digit padding of wheel values.
 */
package com.fenrevex.hermione.ui.selector.util;

import android.content.Context;

public class DisplayUtil {

    // Screen width in pixels.
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    // Two digits for a wheel value: "7" -> "07".
    public static String formatValue(String value) {
        // Only a padded value is trimmed; any other length returns the input untouched, spaces
        // included.
        return value.trim().length() == 1 ? "0" + value.trim() : value;
    }
}
