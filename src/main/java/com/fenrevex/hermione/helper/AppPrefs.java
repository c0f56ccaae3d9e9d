/*
 * Keeps the app's persisted settings in one private preferences file behind a lazily created
 * singleton. It also holds a few public in-memory fields (server clock offset, flight, upload
 * delay, shake model) that are never written to disk. Models are stored as Gson JSON strings and
 * read back through GsonUtils.fromJson, so a missing or corrupt entry yields null. Each daily
 * value is stored with a yyyyMMdd day key, and a read on another day ignores the stored value.
 * Writes use apply(), so they show at once in memory and reach disk in the background.
 */
package com.fenrevex.hermione.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrevex.hermione.model.BasisInfoModel;
import com.fenrevex.hermione.model.ShakeModel;
import com.fenrevex.hermione.model.UserModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppPrefs {
    public static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

    private static AppPrefs instance;
    private final SharedPreferences prefs;

    // Milliseconds to add to the device clock to get the server's.
    public long serverTimeOffset;
    public String flight;
    // Seconds after sharing before the screenshot may be uploaded.
    public long uploadDelay;
    public ShakeModel shakeModel;

    private AppPrefs(Context context) {
        // The application context keeps the process-long singleton from holding an activity.
        prefs = context.getApplicationContext().getSharedPreferences("hermione_prefs", Context.MODE_PRIVATE);
    }

    /**
     * The first caller's context builds the instance; contexts passed later are ignored.
     */
    public static synchronized AppPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new AppPrefs(context);
        }
        return instance;
    }

    /**
     * Never returns null: an absent or unparseable entry gives a fresh UserModel with default
     * fields.
     */
    public UserModel getUserModel() {
        UserModel model = GsonUtils.fromJson(prefs.getString("user_model", null), UserModel.class);
        return model != null ? model : new UserModel();
    }

    public void saveUserModel(UserModel model) {
        // A null model removes the key, so the next getUserModel returns a blank model.
        if (model == null) {
            prefs.edit().remove("user_model").apply();
        } else {
            prefs.edit().putString("user_model", GsonUtils.getGson().toJson(model)).apply();
        }
    }

    public boolean isLoggedIn() {
        return prefs.getBoolean("logged_in", false);
    }

    public void setLoggedIn(boolean loggedIn) {
        prefs.edit().putBoolean("logged_in", loggedIn).apply();
    }

    /**
     * Unlike getUserModel, this returns null when nothing valid is stored.
     */
    public BasisInfoModel getBasisInfoModel() {
        return GsonUtils.fromJson(prefs.getString("basis_info", null), BasisInfoModel.class);
    }

    public void setBasisInfoModel(BasisInfoModel model) {
        prefs.edit().putString("basis_info", GsonUtils.getGson().toJson(model)).apply();
    }

    public int getServerType() {
        // Defaults to 1 when never set.
        return prefs.getInt("server_type", 1);
    }

    public void setServerType(int type) {
        prefs.edit().putInt("server_type", type).apply();
    }

    // The shake count and the limit dialog flag both start again each day.
    public int getShakeDialogCount() {
        // Example: a count of 3 saved yesterday reads as 0 today, because the stored day key no
        // longer equals today().
        return today().equals(prefs.getString("shake_count_day", "")) ? prefs.getInt("shake_count", 0) : 0;
    }

    public void setShakeDialogCount(int count) {
        // Day key and value go in one edit, so they are always written together.
        prefs.edit().putString("shake_count_day", today()).putInt("shake_count", count).apply();
    }

    public boolean isShakeDialogShown() {
        return today().equals(prefs.getString("shake_shown_day", "")) && prefs.getBoolean("shake_shown", false);
    }

    public void setShakeDialogShown(boolean shown) {
        prefs.edit().putString("shake_shown_day", today()).putBoolean("shake_shown", shown).apply();
    }

    /**
     * Uses the device's local date; Locale.US keeps the digits ASCII, so stored keys compare
     * equal.
     */
    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    public boolean isFirstShareText() {
        return prefs.getBoolean("first_share_text", true);
    }

    public void setFirstShareText(boolean first) {
        prefs.edit().putBoolean("first_share_text", first).apply();
    }

    public boolean isDebugOn() {
        return prefs.getBoolean("debug_on", false);
    }

    public void setDebugOn(boolean on) {
        prefs.edit().putBoolean("debug_on", on).apply();
    }

    /**
     * Stores the flight time and returns false when it differs from the stored one.
     */
    public boolean updateKey(long flightTime) {
        // Example: stored 0 and argument 5 stores 5 and returns false, and a second call with 5
        // returns true. A first call with 0 returns true without writing, because 0 is also the
        // default.
        if (prefs.getLong("flight_time", 0) == flightTime) {
            return true;
        }
        prefs.edit().putLong("flight_time", flightTime).apply();
        return false;
    }
}
