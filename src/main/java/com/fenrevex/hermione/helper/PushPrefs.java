/*
 * Stores push-notification state in its own preferences file: the extras of the last opened
 * notification, a pending flag, whether notices and a tip display are enabled, and how often the
 * tip was shown. Each call reaches the file through HermioneApplication.appContext, which onCreate
 * must have set first.
 */
package com.fenrevex.hermione.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrevex.hermione.core.HermioneApplication;

public class PushPrefs {

    private static SharedPreferences prefs() {
        return HermioneApplication.appContext.getSharedPreferences("push_prefs", Context.MODE_PRIVATE);
    }

    // The extras JSON of the last opened notification.
    public static String getPushExtra() {
        return prefs().getString("push_extra", null);
    }

    public static void setPushExtra(String extra) {
        prefs().edit().putString("push_extra", extra).apply();
    }

    // True while an opened notification waits for MainActivity.
    public static boolean isPushPending() {
        return prefs().getBoolean("push_pending", false);
    }

    public static void setPushPending(boolean pending) {
        prefs().edit().putBoolean("push_pending", pending).apply();
    }

    public static void setNoticeEnabled(boolean enabled) {
        prefs().edit().putBoolean("notice_enabled", enabled).apply();
    }

    public static int getShowTipCount() {
        return prefs().getInt("show_tip_count", 0);
    }

    public static void incrementShowTipCount() {
        // Reads the current count, which is 0 if never written, and stores that value plus one.
        prefs().edit().putInt("show_tip_count", getShowTipCount() + 1).apply();
    }

    public static boolean isShowEnabled() {
        // Enabled until someone turns it off.
        return prefs().getBoolean("show_enabled", true);
    }

    public static void setShowEnabled(boolean enabled) {
        prefs().edit().putBoolean("show_enabled", enabled).apply();
    }
}
