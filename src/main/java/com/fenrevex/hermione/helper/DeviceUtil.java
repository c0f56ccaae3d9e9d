/*
 * Static helpers that read device and network facts, keep a per-install random UUID, give the
 * server's time from the offset in AppPrefs, format times and durations, and trigger a vibration
 * or a sound. Only the UUID is kept by this class, in its own preferences file, on first use.
 */
package com.fenrevex.hermione.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class DeviceUtil {

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        // An empty string when the Wi-Fi service or its connection info is unavailable.
        return info == null ? "" : info.getMacAddress();
    }

    // The IMEI; empty when the system does not give it out.
    public static String getDeviceKey(Context context) {
        // Any exception, such as a SecurityException when phone-state permission is missing, also
        // gives an empty string.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm.getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getOrCreateUuid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("device_prefs", Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        // Generated and saved on the first call; later calls return the same value until the app's
        // data is cleared.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    public static String getCarrierName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getNetworkOperatorName();
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Only a connected Wi-Fi network counts; a connected mobile network returns false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    // The server's clock in ms.
    public static long getServerTime(Context context) {
        // The offset is 0 until someone assigns it, so before then this returns the device time
        // unchanged.
        return System.currentTimeMillis() + AppPrefs.getInstance(context).serverTimeOffset;
    }

    // 3725000 ms -> "01:02:05"
    public static String formatDuration(long ms) {
        long seconds = ms / 1000;
        // Hours do not wrap at 24: 90000000 ms gives "25:00:00", and more than 99 hours widens the
        // first field.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
    }

    public static void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // A single 300 ms pulse.
            vibrator.vibrate(300);
        }
    }

    public static void playSound(Context context, SoundPool soundPool, int soundId) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Plays at the music stream's current fraction of its maximum, e.g. level 5 of 15 gives
        // about 0.33 on both channels, with priority 1, no loop and normal rate.
        float volume = (float) am.getStreamVolume(AudioManager.STREAM_MUSIC) / am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        soundPool.play(soundId, volume, volume, 1, 0, 1f);
    }
}
