/*
 * Process-wide setup and shared state. On create it publishes the instance and the application
 * context in static fields, resolves the distribution channel, configures the image loader with
 * AppPrefs' display options, creates and registers the WeChat API handle, starts push, and starts
 * a location client. Other code reads these static fields directly, so they hold null until
 * onCreate has run. The ready flag and the current activity reference are plain holders that
 * callers set and read.
 */
package com.fenrevex.hermione.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.fenrevex.hermione.BuildConfig;
import com.fenrevex.hermione.helper.AppPrefs;
import com.fenrevex.hermione.helper.WeChatShare;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class HermioneApplication extends Application {
    public static HermioneApplication instance;
    public static Context appContext;
    public static String channel;
    /**
     * Latest non-null fix from the location listener; null until the first fix arrives.
     */
    public static BDLocation lastLocation;
    public static IWXAPI wxApi;
    // Set in BaseFragmentActivity.onStop: true when the app went to the background.
    public static boolean wasInBackground;
    /**
     * Static and not volatile; set and read through markReady, markNotReady and isReady.
     */
    private static boolean ready;

    private Activity currentActivity;
    private LocationClient locationClient;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        // Resolved first so the channel is ready before any SDK setup below.
        channel = readChannel();

        // Must run before any ImageLoader.getInstance().loadImage call, such as the one in
        // WeChatShare.shareWebpage.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(AppPrefs.displayOptions).build());

        // Uses whatever WeChatShare.appId holds at this moment; WeChatShare registers again before
        // each login or share.
        wxApi = WXAPIFactory.createWXAPI(this, WeChatShare.appId, false);
        wxApi.registerApp(WeChatShare.appId);

        JPushInterface.init(this);

        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // A null callback is ignored, so lastLocation keeps the previous fix instead of
                // being cleared.
                if (location != null) {
                    lastLocation = location;
                }
            }
        });
        locationClient.start();
    }

    /**
     * Takes the UMENG_CHANNEL manifest meta-data when present and non-empty; otherwise, including
     * when the package lookup fails, it uses the build flavor name.
     */
    private String readChannel() {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && !TextUtils.isEmpty(info.metaData.getString("UMENG_CHANNEL"))) {
                return info.metaData.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return BuildConfig.FLAVOR;
    }

    public static void markReady() {
        ready = true;
    }

    public static void markNotReady() {
        ready = false;
    }

    public static boolean isReady() {
        return ready;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }
}
