/*
 * Checks both invite screens. Both list the same three rule lines in contentLayout and share to
 * WeChat through WeChatHost. nextShare waits for the next request WeChatHost caught and rebuilds a
 * SendMessageToWX.Req from its extras, so its scene and message can be compared. The first screen
 * shares from the last two children of its top bar and finishes on a WeChat reply. The second
 * decodes its own QR bitmap to get the link, saves the code into the album directory, and shares
 * that same link to the timeline from the dialog that follows.
 */
package com.fenrevex.hermione.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrevex.hermione.AppTestCase;
import com.fenrevex.hermione.R;
import com.fenrevex.hermione.WeChatHost;
import com.fenrevex.hermione.helper.FileStorage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

import static org.junit.Assert.*;

/** The two invite screens nothing in the app opens, started as their code expects (no extras). */
public class InviteFriendActivityTest extends AppTestCase {

    /**
     * The three rule lines each invite screen must show, in order.
     */
    private static final String[] RULES = {"1. \u597d\u53cb\u7528\u4f60\u7684\u9080\u8bf7\u7801\u6ce8\u518c\u540e\uff0c\u4f60\u53ef\u83b7\u5f97\u7ea2\u5305\u5956\u52b1",
            "2. \u597d\u53cb\u6bcf\u5b8c\u6210\u4e00\u5355\uff0c\u4f60\u90fd\u6709\u8fd4\u4f63", "3. \u5956\u52b1\u76f4\u63a5\u8ba1\u5165\u94b1\u5305\u4f59\u989d"};

    private void assertRules(LinearLayout rows) throws Exception {
        // Waits for exactly RULES.length rows, then compares each row's text in order.
        await(() -> rows.getChildCount() == RULES.length);
        for (int i = 0; i < RULES.length; i++) {
            assertEquals(RULES[i], ((TextView) rows.getChildAt(i)).getText().toString());
        }
    }

    private SendMessageToWX.Req nextShare() throws Exception {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A one-element array, because the lambda cannot assign a local variable but can store
        // into the array.
        android.content.Intent[] request = new android.content.Intent[1];
        await(() -> (request[0] = WeChatHost.nextRequest()) != null);
        req.fromBundle(request[0].getExtras());
        return req;
    }

    @Test
    public void theInvitePageShowsItsRulesItsSpotsShareAndAShareClosesIt() throws Exception {
        WeChatHost.install();
        InviteFriendActivity screen = Robolectric.buildActivity(InviteFriendActivity.class).setup().get();
        assertRules(screen.contentLayout);
        ViewGroup top = screen.findViewById(R.id.top_bg_rl);
        // The top bar's last two children are the share buttons: the second-to-last shares to the
        // timeline, the last to a friend session.
        top.getChildAt(top.getChildCount() - 2).performClick();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, nextShare().scene);
        top.getChildAt(top.getChildCount() - 1).performClick();
        SendMessageToWX.Req toFriend = nextShare();
        assertEquals(SendMessageToWX.Req.WXSceneSession, toFriend.scene);
        assertTrue(((WXWebpageObject) toFriend.message.mediaObject).webpageUrl.contains("page.html?from=invite"));

        // A response coming back from WeChat closes the screen.
        WeChatHost.reply(new SendMessageToWX.Resp());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theQrInvitePageShowsTheShareLinksCodeSavesItAndItsDialogSharesToMoments() throws Exception {
        WeChatHost.install();
        InviteFriendActivity2 screen = Robolectric.buildActivity(InviteFriendActivity2.class).setup().get();
        assertRules(screen.contentLayout);
        await(() -> screen.shareView != null);
        // Reads the code as 600 by 600 ARGB pixels, the size this test takes qrBitmap to be.
        int[] pixels = new int[600 * 600];
        screen.qrBitmap.getPixels(pixels, 0, 600, 0, 0, 600, 600);
        // The code is drawn, not photographed: read as such, as the reader's own search for it
        // misses a few of the links (they carry the server's port).
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(600, 600, pixels))),
                java.util.Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        assertTrue(link.endsWith("/files/page.html?from=invite"));
        // assertSame: the image view shows this very bitmap object, not a copy.
        assertSame(screen.qrBitmap, ((android.graphics.drawable.BitmapDrawable) ((ImageView) screen.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap());

        // The file name "x" only serves to reach its parent, the album directory.
        File album = new FileStorage().getExternalFile("\u5fae\u64ad\u5708-\u76f8\u518c", "x").getParentFile();
        screen.findViewById(R.id.btn_save).performClick();
        await(() -> screen.shareView.isShowing());
        assertEquals("\u4e8c\u7ef4\u7801\u4fdd\u5b58\u6210\u529f\uff01", ((TextView) screen.findViewById(R.id.msg_title_tv)).getText().toString());
        // Exactly one IMG_ file is expected in the album after a single save.
        assertEquals(1, album.listFiles((dir, name) -> name.startsWith("IMG_")).length);
        View dialog = screen.shareView.getWindow().getDecorView();
        dialog.findViewById(R.id.dialog_alert_tv1).performClick();
        SendMessageToWX.Req req = nextShare();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        // The timeline share carries the same link the QR code encodes.
        assertEquals(link, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
    }
}
