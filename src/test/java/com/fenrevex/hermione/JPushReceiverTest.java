/*
 * Checks how the app handles JPush broadcasts in two cases: a notification that arrives while the
 * main screen is in front, and a notification the user opens. Each test sends an intent with the
 * push's extras through the application and drains the main looper so the receiver and any posted
 * work run. It then checks views, started activities or dialogs through Robolectric shadows. The
 * EXTRA_EXTRA payload is JSON with a type "t" and a value "v". Type 4 with an id leads to the
 * order screen, and type 5 leads to a prompt dialog.
 */
package com.fenrevex.hermione;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.fenrevex.hermione.ui.activity.MainActivity;
import com.fenrevex.hermione.ui.activity.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class JPushReceiverTest extends AppTestCase {

    @Test
    public void aPushWhileInFrontShowsInTheMessageBarAndItsButtonOpensTheOrder() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Setting up MainActivity may start other activities, so the queue is cleared first; the
        // null check below then only sees what the push itself started.
        shadowOf(main).clearNextStartedActivities();
        app().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "\u65b0\u8ba2\u5355")
                .putExtra(JPushInterface.EXTRA_ALERT, "\u6709\u4e00\u5355\u53ef\u4ee5\u5206\u4eab")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"t\":\"4\",\"v\":\"77\"}"));
        // Robolectric delivers the broadcast through the paused main looper, so without idling it
        // the bar's texts would still be unchanged.
        ShadowLooper.idleMainLooper();
        assertEquals("\u65b0\u8ba2\u5355", ((TextView) main.findViewById(R.id.msg_title_tv)).getText().toString());
        assertEquals("\u6709\u4e00\u5355\u53ef\u4ee5\u5206\u4eab", ((TextView) main.findViewById(R.id.msg_bar_text_tv)).getText().toString());
        // Nothing opens until the user taps the bar's button.
        assertNull(shadowOf(main).getNextStartedActivity());

        // performClick runs the button's listener at once, so the order intent is already queued
        // on the activity's shadow.
        main.findViewById(R.id.msg_bar_btn).performClick();
        Intent order = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        // The order id is the payload's "v", "77", passed on as the "order_id" extra.
        assertEquals("77", order.getStringExtra("order_id"));
    }

    @Test
    public void anOpenedPushBringsTheMainScreenUpWhichActsOnItOnce() throws Exception {
        app().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"t\":\"5\",\"v\":\"\"}"));
        ShadowLooper.idleMainLooper();
        // No activity is in front here, so the started MainActivity is read from the application's
        // shadow.
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());

        // The pause and second resume make onResume run twice on the same intent, so the dialog
        // count below shows whether the payload is acted on again.
        Robolectric.buildActivity(MainActivity.class, opened).setup().pause().resume();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("\u5c0f\u4e3b\u8fd8\u672a\u767b\u5f55\uff0c\u767b\u5f55\u540e\u624d\u80fd\u5206\u4eab\u8d5a\u94b1\u54e6~",
                ((TextView) prompt.findViewById(R.id.dialog_alert_content)).getText().toString());
        // Only one dialog has been shown in this test, so the second resume did not show the
        // prompt again.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
