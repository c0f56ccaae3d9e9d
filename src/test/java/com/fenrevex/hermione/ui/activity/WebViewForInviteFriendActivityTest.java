/*
 * A Robolectric test of the invite page, reached from the third drawer row after a WeChat login.
 * It installs WeChatHost and registers a WeChat launcher activity, so requests toward WeChat
 * resolve and are recorded. It drives the page's JavaScript bridge by reflection and checks the
 * session share, the timeline share with its message, the saved QR image and its dialog, and
 * opening WeChat. It ends with the link copy helper shared with WebViewActivityTest.
 */
package com.fenrevex.hermione.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrevex.hermione.AppTestCase;
import com.fenrevex.hermione.R;
import com.fenrevex.hermione.WeChatHost;
import com.fenrevex.hermione.helper.FileStorage;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.Method;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class WebViewForInviteFriendActivityTest extends AppTestCase {

    /** The page calls a handler of the app through the bridge the web view gives it. */
    static void pageCalls(WebView web, String handler, String data) throws Exception {
        // The bridge is whatever object the screen registered on the web view under the name
        // AndroidJsBridge.
        Object bridge = shadowOf(web).getJavascriptInterface("AndroidJsBridge");
        // getDeclaredMethod finds only methods declared on the bridge's own runtime class, not
        // inherited ones. setAccessible allows the call even if send is not public.
        Method send = bridge.getClass().getDeclaredMethod("send", String.class);
        send.setAccessible(true);
        // data is inserted raw, so it must already be JSON text. Passing "\"\"" yields "data":"",
        // while the QR call passes a JSON string that itself holds escaped JSON.
        send.invoke(bridge, "{\"handlerName\":\"" + handler + "\",\"data\":" + data + "}");
    }

    @Test
    public void theDrawerRowOpensThePageWhoseBridgeSharesSavesTheCodeAndOpensWeChat() throws Exception {
        WeChatHost.install();
        // WeChat's own screen, which opening WeChat starts.
        ComponentName launcher = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        // The MAIN/LAUNCHER filter lets an intent to launch the WeChat package resolve to this
        // component, which the dialog check compares against.
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(launcher, main);
        loginWithWeChatIds("wx-77");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout menu = home.findViewById(R.id.menu_container);
        // The drawer holds six rows once the server's menu has arrived.
        await(() -> menu.getChildCount() == 6);
        while (shadowOf(app()).getNextStartedActivity() != null) {
        }
        // Row index 2 is the invite row.
        menu.getChildAt(2).performClick();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        WebViewForInviteFriendActivity screen = Robolectric.buildActivity(WebViewForInviteFriendActivity.class, intent).setup().get();
        WebView web = screen.webView;
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://www.invite.example/webapp/emma/promotionforapp?promotionCode="));

        // A one-element array lets the await lambdas store the request they find.
        SendMessageToWX.Req[] req = new SendMessageToWX.Req[1];
        pageCalls(web, "shareAppMessage", "\"\"");
        // Polls until WeChatHost has a request, then keeps it for the scene check.
        await(() -> (req[0] = nextShare()) != null);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req[0].scene);
        pageCalls(web, "shareTimeLine", "\"\"");
        await(() -> (req[0] = nextShare()) != null);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req[0].scene);
        assertEquals("\u4e00\u8d77\u6765\u5fae\u64ad\u5708\u8d5a\u96f6\u82b1\u94b1", req[0].message.title);
        assertEquals("\u8f6c\u53d1\u6587\u7ae0\u5c31\u6709\u6536\u76ca", req[0].message.description);
        assertTrue(((WXWebpageObject) req[0].message.mediaObject).webpageUrl.contains("page.html?from=invite&promotionCode="));

        // Asks the storage helper for a file named x in the album folder only to get that folder
        // as its parent.
        File album = new FileStorage().getExternalFile("\u5fae\u64ad\u5708-\u76f8\u518c", "x").getParentFile();
        pageCalls(web, "inviteFriendsFromSaveQrCode", "\"{\\\"invite_url\\\":\\\"http://127.0.0.1/i?c=1\\\"}\"");
        await(() -> screen.shareCodeDialog != null && screen.shareCodeDialog.isShowing());
        // Exactly one IMG_ file must be there, so the folder must hold no such file from earlier
        // runs.
        assertEquals(1, album.listFiles((dir, name) -> name.startsWith("IMG_")).length);
        View dialog = screen.shareCodeDialog.getWindow().getDecorView();
        assertEquals("\u9080\u8bf7\u7801\u5df2\u4fdd\u5b58\u81f3\u76f8\u518c\uff0c\u6253\u5f00\u5fae\u4fe1\u626b\u7801\u5206\u4eab",
                ((TextView) dialog.findViewById(R.id.dialog_alert_content)).getText().toString());
        // The dialog's first button must close the dialog and send WeChat's launcher intent.
        dialog.findViewById(R.id.dialog_alert_tv1).performClick();
        assertFalse(screen.shareCodeDialog.isShowing());
        assertEquals(launcher, WeChatHost.nextRequest().getComponent());

        WebViewActivityTest.copyLinkByLongPress(screen, web, "http://127.0.0.1/invite.html");
    }

    /**
     * Returns null while nothing has been sent, so await keeps polling. Otherwise it rebuilds the
     * share request from the intent's extras with fromBundle.
     */
    private static SendMessageToWX.Req nextShare() {
        Intent request = WeChatHost.nextRequest();
        if (request == null) {
            return null;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.fromBundle(request.getExtras());
        return req;
    }
}
