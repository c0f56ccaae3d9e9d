/*
 * Drives the screenshot upload from an order's detail screen through three stages: a first upload,
 * a second upload, and, after three more hours, a view-only screen. A second test checks each
 * reason the upload screen refuses a picture. Orders are set up on the server with the
 * OrderTestCase helpers. screenshot writes a picture with a chosen modification time, pick makes
 * the gallery return it, and refusal clicks upload and reads the message bar.
 */
package com.fenrevex.hermione.ui.activity;

import android.view.View;

import com.fenrevex.hermione.R;
import com.fenrevex.hermione.helper.AppPrefs;
import com.fenrevex.hermione.model.OrderModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

public class OrderUploadActivityTest extends OrderTestCase {

    @Test
    public void aScreenshotUploadsAndCanBeUploadedAgainAndThenViewed() throws Exception {
        newUser("13800000031");
        OrderModel o = order("c1");
        call(c -> c.acceptOrder(o.orderId, "c1"));
        server.state().advance(61);
        OrderDetailActivity a = openFromList("c1");
        assertTrue(button(a), button(a).startsWith("上传分享截图("));
        a.shareButton.performClick();
        OrderUploadActivity u = start(OrderUploadActivity.class, started(OrderUploadActivity.class));
        // Picture times are sharedTime plus an offset, times 1000, because sharedTime is in
        // seconds and file times are in milliseconds.
        pick(u, screenshot("shot1.png", (a.orderModel.sharedTime + 61) * 1000L));
        u.uploadButton.performClick();
        // A finished upload closes the upload screen and also the detail screen that opened it.
        await(u::isFinishing);
        assertTrue(a.isFinishing());
        assertEquals(OrderModel.OrderState.OrderStateDidUpload, order("c1").status);

        a = open(OrderDetailActivity.createIntent(app(), 0, o.orderId, ""));
        assertTrue(button(a), button(a).startsWith("修改分享截图("));
        a.shareButton.performClick();
        OrderUploadActivity again = start(OrderUploadActivity.class, started(OrderUploadActivity.class));
        pick(again, screenshot("shot2.png", (a.orderModel.sharedTime + 120) * 1000L));
        again.uploadButton.performClick();
        await(again::isFinishing);
        // After the second upload, the stored image name ends with the order id followed by -2.
        assertTrue(order("c1").execImage.get(0).toString().endsWith(o.orderId + "-2.jpeg"));

        server.state().advance(3 * 3600);
        a = open(OrderDetailActivity.createIntent(app(), 0, o.orderId, ""));
        assertEquals("查看分享截图", button(a));
        a.shareButton.performClick();
        OrderUploadActivity view = start(OrderUploadActivity.class, started(OrderUploadActivity.class));
        assertEquals(View.INVISIBLE, view.findViewById(R.id.select_btn).getVisibility());
        assertEquals(View.INVISIBLE, view.uploadButton.getVisibility());
    }

    /** The message the upload button gives, once the last one has gone. */
    String refusal(OrderUploadActivity u) {
        // Runs five seconds of main-looper time before the click, so bar() reads the message this
        // click gives.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        u.uploadButton.performClick();
        return bar(u);
    }

    @Test
    public void theUploadRefusesNoPictureAMissingFileAndOneTakenBeforeTheWaitAfterTheShareEnds() throws Exception {
        long shared = System.currentTimeMillis() / 1000L;
        OrderUploadActivity u = start(OrderUploadActivity.class, OrderUploadActivity.newIntent(app(),
                "{\"orderId\":\"7\",\"campaignId\":\"c1\",\"sharedTime\":" + shared + "}", 1));
        assertEquals("请选择一张图片", refusal(u));
        File shot = screenshot("gone.png", (shared + 90) * 1000L);
        pick(u, shot);
        shot.delete();
        assertEquals("图片不存在", refusal(u));
        // With uploadDelay at 60, a picture stamped exactly 60 seconds after the share is still
        // refused.
        AppPrefs.getInstance(app()).uploadDelay = 60;
        pick(u, screenshot("early.png", (shared + 60) * 1000L));
        assertEquals("必须上传分享成功1分钟后的截图~", refusal(u));
        AppPrefs.getInstance(app()).uploadDelay = 0;
        // With no delay, a picture from the share's own second is refused. One taken a second
        // later passes, and the click leaves the upload button disabled.
        pick(u, screenshot("before.png", shared * 1000L));
        assertEquals("必须上传分享成功后的截图~", refusal(u));
        pick(u, screenshot("after.png", shared * 1000L + 1000));
        refusal(u);
        assertFalse(u.uploadButton.isEnabled());
    }
}
