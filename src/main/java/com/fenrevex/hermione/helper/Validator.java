/*
 * String checks for phone numbers, email addresses and digit-only text, each a whole-string regex
 * match that returns false for null, plus a connectivity check.
 */
package com.fenrevex.hermione.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Validator {

    // A mainland mobile number: 11 digits starting with 1.
    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    public static boolean isMobile(String text) {
        return isValidPhone(text);
    }

    public static boolean isEmail(String text) {
        return text != null && text.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    public static boolean isInteger(String text) {
        // Digits only, with no sign, so "-5" and "" both fail.
        return text != null && text.matches("\\d+");
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Any connected network type counts, unlike DeviceUtil.isWifiConnected.
        return info != null && info.isConnected();
    }
}
