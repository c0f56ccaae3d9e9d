/*
 * Handles Xiaomi push callbacks and keeps the latest values they report in instance fields.
 * Arriving notifications and pass-through messages record their topic, or their alias when no
 * topic is set. Command and registration results copy their arguments into the matching field only
 * when the result code is 0. A clicked notification with non-empty content stores that content in
 * PushPrefs, marks a push as pending and launches MainActivity, the same path the JPush receiver
 * takes for an opened notification.
 */
package com.fenrevex.hermione;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.fenrevex.hermione.helper.PushPrefs;
import com.fenrevex.hermione.ui.activity.MainActivity;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class MiPushReceiver extends PushMessageReceiver {
    /**
     * Last values reported by the push service, each overwritten by the next successful command or
     * incoming message that carries it.
     */
    private String registrationId;
    private String alias;
    private String topic;
    private String account;
    private String acceptStart;
    private String acceptEnd;
    private long messageId = -1;
    private static String TAG = "MiPushReceiver";

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        Log.e("wang", "onReceivePassThroughMessage:" + message.toString());
        // Topic wins over alias: a message with both keeps only its topic, and one with neither
        // changes nothing.
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();

        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Log.v(TAG, "onNotificationMessageClicked is called. " + message.toString());
        if (message != null) {
            String extra = message.getContent();
            // Empty or missing content skips both the PushPrefs write and the launch, so a click
            // without a payload only produces the log line.
            if (!TextUtils.isEmpty(extra)) {
                PushPrefs.setPushExtra(extra);
                PushPrefs.setPushPending(true);
                Intent i = new Intent(context, MainActivity.class);
                // Same flags as the JPush path: NEW_TASK because a receiver context is not an
                // Activity, CLEAR_TOP to finish activities above an existing MainActivity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
            }
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Log.v(TAG, "onNotificationMessageArrived is called. " + message.toString());
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        }

    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        Log.v(TAG, "onCommandResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> args = message.getCommandArguments();
        // Missing arguments become null instead of throwing: with args ["id1"], cmdArg1 is "id1"
        // and cmdArg2 is null; with a null list, both are null.
        String cmdArg1 = ((args != null && args.size() > 0) ? args.get(0) : null);
        String cmdArg2 = ((args != null && args.size() > 1) ? args.get(1) : null);
        String log;
        // a result code of 0 means the command succeeded
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                registrationId = cmdArg1;
                log = "COMMAND_REGISTER成功";
            } else {
                log = "COMMAND_REGISTER失败";
            }

        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                alias = cmdArg1;
                log = "COMMAND_SET_ALIAS成功";
            } else {
                log = "COMMAND_SET_ALIAS失败";
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                // On success the unset commands record their argument in the field, in the same
                // way the set commands do.
                alias = cmdArg1;
                log = "COMMAND_UNSET_ALIAS成功";
            } else {
                log = "COMMAND_UNSET_ALIAS失败";
            }
        } else if ("set-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                account = cmdArg1;
                log = "COMMAND_SET_ACCOUNT成功";
            } else {
                log = "COMMAND_SET_ACCOUNT失败";
            }
        } else if ("unset-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                account = cmdArg1;
                log = "COMMAND_UNSET_ACCOUNT成功";
            } else {
                log = "COMMAND_UNSET_ACCOUNT失败";
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                topic = cmdArg1;
                log = "COMMAND_SUBSCRIBE_TOPIC成功";
            } else {
                log = "COMMAND_SUBSCRIBE_TOPIC失败";
            }
        } else if ("unsubscibe-topic".equals(command)) {
            // A successful unsubscribe only logs, and topic keeps its last value.
            if (message.getResultCode() == 0L) {
                log = "COMMAND_UNSUBSCRIBE_TOPIC 成功";
            } else {
                log = "COMMAND_UNSUBSCRIBE_TOPIC 失败";
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                // accept-time is the only command that uses two arguments, stored as the start and
                // the end of the accepted window.
                acceptStart = cmdArg1;
                acceptEnd = cmdArg2;
                log = "COMMAND_SET_ACCEPT_TIME 成功";
            } else {
                log = "COMMAND_SET_ACCEPT_TIME 失败";
            }

        } else {
            // Any other command logs the reason text reported by the service.
            log = message.getReason();
        }
        Log.i(TAG, "onCommandResult:" + log);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        Log.v(TAG, "onReceiveRegisterResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> args = message.getCommandArguments();
        String cmdArg1 = ((args != null && args.size() > 0) ? args.get(0) : null);
        String log;
        // Same register handling as in onCommandResult, with English log text.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                registrationId = cmdArg1;
                log = "COMMAND_REGISTER success";
            } else {
                log = "COMMAND_REGISTER fail";
            }
        } else {
            log = message.getReason();
        }
        Log.i(TAG, "onReceiveRegisterResult:" + log);
    }

}
