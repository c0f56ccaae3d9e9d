/*
 * Every public entry point first calls requireWeChat. It needs both the application's API handle
 * and an installed WeChat client, and otherwise shows a toast and returns false. Login and sharing
 * each register the current appId again just before sending, so a value filled in after startup is
 * the one used. Sharing is asynchronous: the thumbnail is fetched through the shared ImageLoader,
 * and sendWebpage runs from its completion or failure callback.
 */
package com.fenrevex.hermione.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.fenrevex.hermione.core.HermioneApplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

/**
 * WeChat login and sharing. appId and appSecret are the login app's, filled in from the server's
 * basis info. The answers come back through wxapi.WXEntryActivity.
 */
public class WeChatShare {
    /**
     * Registered at startup with whatever value it holds then; the later registrations below pick
     * up a newer value.
     */
    public static String appId = "";
    public static String appSecret = "";

    public static boolean requireWeChat(Context context) {
        if (HermioneApplication.wxApi != null && HermioneApplication.wxApi.isWXAppInstalled()) {
            return true;
        }
        // The toast asks the user to install WeChat first.
        Toast.makeText(context, "请先安装微信", Toast.LENGTH_SHORT).show();
        return false;
    }

    public static void startLoginIfAvailable(Context context) {
        if (!requireWeChat(context)) return;
        HermioneApplication.wxApi.registerApp(appId);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // WeChat returns this state string with the login response.
        req.state = "hermione_login";
        HermioneApplication.wxApi.sendReq(req);
    }

    public static void openWeChatApp(Context context) {
        if (requireWeChat(context)) {
            HermioneApplication.wxApi.openWXApp();
        }
    }

    /**
     * scene 0 shares to a friend, 1 to moments. The thumbnail is loaded first; the page is shared
     * without one if it fails.
     */
    public static void shareWebpage(Context context, final int scene, final String title, final String desc,
                                    String thumbUrl, final String link) {
        if (!requireWeChat(context)) return;
        // The page is sent whether or not the thumbnail loads.
        ImageLoader.getInstance().loadImage(thumbUrl, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                sendWebpage(scene, title, desc, bitmap, link);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                sendWebpage(scene, title, desc, null, link);
            }
        });
    }

    private static void sendWebpage(int scene, String title, String desc, Bitmap thumb, String link) {
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(link));
        message.title = title;
        message.description = desc;
        if (thumb != null) {
            // Scaled to 120x120 whatever the source's aspect ratio.
            message.setThumbImage(Bitmap.createScaledBitmap(thumb, 120, 120, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A millisecond timestamp keeps each request's transaction distinct.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // Only scene 1 goes to moments; any other value, such as 0 or 2, goes to a chat.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        HermioneApplication.wxApi.registerApp(appId);
        HermioneApplication.wxApi.sendReq(req);
    }
}
