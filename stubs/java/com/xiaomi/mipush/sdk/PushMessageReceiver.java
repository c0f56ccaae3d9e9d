// Stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk, not served by any registry; no push service on these machines): only the members this app calls.
// A test delivers a push as the service would: a broadcast to the receiver carrying EXTRA_TYPE and the message in EXTRA_MESSAGE.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/** Hands each push broadcast to the callback its EXTRA_TYPE names. */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    /** One of the TYPE_* values. */
    public static final String EXTRA_TYPE = "com.xiaomi.mipush.sdk.TYPE";
    /** A MiPushMessage, or a MiPushCommandMessage for the command and register types. */
    public static final String EXTRA_MESSAGE = "com.xiaomi.mipush.sdk.MESSAGE";

    public static final String TYPE_PASS_THROUGH = "pass_through";
    public static final String TYPE_NOTIFICATION_CLICKED = "notification_clicked";
    public static final String TYPE_NOTIFICATION_ARRIVED = "notification_arrived";
    public static final String TYPE_COMMAND_RESULT = "command_result";
    public static final String TYPE_REGISTER_RESULT = "register_result";

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra(EXTRA_TYPE);
        Object message = intent.getSerializableExtra(EXTRA_MESSAGE);
        if (message instanceof MiPushMessage) {
            MiPushMessage pushMessage = (MiPushMessage) message;
            if (TYPE_PASS_THROUGH.equals(type)) {
                onReceivePassThroughMessage(context, pushMessage);
                return;
            } else if (TYPE_NOTIFICATION_CLICKED.equals(type)) {
                onNotificationMessageClicked(context, pushMessage);
                return;
            } else if (TYPE_NOTIFICATION_ARRIVED.equals(type)) {
                onNotificationMessageArrived(context, pushMessage);
                return;
            }
        } else if (message instanceof MiPushCommandMessage) {
            MiPushCommandMessage commandMessage = (MiPushCommandMessage) message;
            if (TYPE_COMMAND_RESULT.equals(type)) {
                onCommandResult(context, commandMessage);
                return;
            } else if (TYPE_REGISTER_RESULT.equals(type)) {
                onReceiveRegisterResult(context, commandMessage);
                return;
            }
        }
        Log.w("MiPush", "unknown push broadcast: type=" + type + ", message=" + message);
    }

    public abstract void onReceivePassThroughMessage(Context context, MiPushMessage message);

    public abstract void onNotificationMessageClicked(Context context, MiPushMessage message);

    public abstract void onNotificationMessageArrived(Context context, MiPushMessage message);

    public abstract void onCommandResult(Context context, MiPushCommandMessage message);

    public abstract void onReceiveRegisterResult(Context context, MiPushCommandMessage message);
}
