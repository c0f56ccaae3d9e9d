/*
 * Checks the Xiaomi push path, where a clicked notification arrives as a broadcast carrying a
 * MiPushMessage whose content is the same t/v JSON that JPush uses. The receiver starts
 * MainActivity with that payload, and when MainActivity is built from that intent, its setup opens
 * the order screen for the id in "v".
 */
package com.fenrevex.hermione;

import android.content.Intent;

import com.fenrevex.hermione.ui.activity.MainActivity;
import com.fenrevex.hermione.ui.activity.OrderDetailActivity;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MiPushReceiverTest extends AppTestCase {

    @Test
    public void aClickedNotificationOpensTheMainScreenWhichOpensTheOrder() throws Exception {
        app().sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE")
                .putExtra(PushMessageReceiver.EXTRA_TYPE, PushMessageReceiver.TYPE_NOTIFICATION_CLICKED)
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, new MiPushMessage("{\"t\":\"4\",\"v\":\"88\"}", null, null)));
        // The receiver only runs when the main looper is drained; before that, no activity has
        // been started.
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());

        // The payload is acted on while setup runs the activity through create, start and resume,
        // so no click is needed before the order intent is queued.
        Robolectric.buildActivity(MainActivity.class, opened).setup();
        Intent order = shadowOf(app()).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        // The "88" comes from the "v" field of the message content.
        assertEquals("88", order.getStringExtra("order_id"));
    }
}
