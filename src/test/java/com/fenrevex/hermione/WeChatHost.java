/*
 * Fakes WeChat on the Robolectric device in three steps that tests use in order. install registers
 * the com.tencent.mm package so the app finds WeChat present. nextRequest pulls from the shared
 * started-activity queue the first intent aimed at that package. reply packs a response the way
 * the WeChat SDK's message channel does, and builds WXEntryActivity from the resulting intent, so
 * the app handles the answer during setup.
 */
package com.fenrevex.hermione;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.fenrevex.hermione.helper.WeChatShare;
import com.fenrevex.hermione.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Plays the WeChat app's part, a host these machines lack. */
public final class WeChatHost {
    /**
     * All members are static, so the class is never instantiated.
     */
    private WeChatHost() {
    }

    /** Installs WeChat on the device, so that the app's requests reach it. */
    public static void install() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.tencent.mm";
        info.applicationInfo.metaData = new Bundle();
        // The package's metadata carries an open-SDK version entry under this key; the value is
        // used as given.
        info.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x27000D00);
        // After this, the shadow package manager reports com.tencent.mm as installed, so package
        // queries from the app find it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The request the app sent last, as WeChat receives it (null when none reached it). */
    public static Intent nextRequest() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Intents without an explicit component, or aimed at other packages, are discarded along
        // the way. Activities the app started before the request are therefore consumed too, and
        // the result is null once the queue is empty.
        while (intent != null && (intent.getComponent() == null
                || !"com.tencent.mm".equals(intent.getComponent().getPackageName()))) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return intent;
    }

    /** WeChat answers the app: the reply starts the app's WXEntryActivity. */
    public static WXEntryActivity reply(BaseResp resp) {
        Context app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        // The response writes its fields, such as errCode and code, into the bundle that travels
        // with the message.
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName() + ".wxapi.WXEntryActivity";
        args.bundle = bundle;
        args.content = "weixin://sendresp?appid=" + WeChatShare.appId;
        // The wrapper reports com.tencent.mm as its package, so the message appears to come from
        // WeChat rather than from the app itself.
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        // Robolectric only records activity starts, so the intent that send produced is taken from
        // the queue and launched by hand below.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        // setup runs WXEntryActivity's lifecycle, so the reply is handled before this returns; any
        // requests it starts may still be running.
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }
}
