/*
 * Receives JPush broadcasts, logs every action, and acts on just two of them. A received
 * notification is rebroadcast inside the app through broadcastPush. An opened notification stores
 * its extra payload in PushPrefs, marks a push as pending and brings MainActivity forward.
 * Registration ids, custom messages, rich-push callbacks and connection changes are only logged.
 */
package com.fenrevex.hermione;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.fenrevex.hermione.core.HermioneApplication;
import com.fenrevex.hermione.helper.PushPrefs;
import com.fenrevex.hermione.ui.activity.MainActivity;

public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();
        String action = intent.getAction();

        Log.d("JPush", "[JPushReceiver] action - " + action);
        bundleToString(bundle);

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(action)) {
            Log.d("JPush", "[JPushReceiver] 接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
        } else
            if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
                Log.d("JPush", "[JPushReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

            } else

                if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
                    Log.d("JPush", "[JPushReceiver] 接收到推送下来的通知的ID: " + bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
                    // Only received notifications are rebroadcast; custom messages from
                    // ACTION_MESSAGE_RECEIVED stop at the log line above.
                    broadcastPush(context, bundle);
                } else

                    if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
                        Log.d("JPush", "[JPushReceiver] 用户点击打开了通知");
                        // The payload and pending flag are written before the activity is started,
                        // so both are already in PushPrefs when MainActivity launches.
                        PushPrefs.setPushExtra(bundle.getString(JPushInterface.EXTRA_EXTRA));
                        PushPrefs.setPushPending(true);
                        Intent i = new Intent(context, MainActivity.class);
                        // NEW_TASK is needed because a receiver's context is not an Activity;
                        // CLEAR_TOP finishes any activities above an existing MainActivity in its
                        // task.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(i);
                    } else
                        if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(action)) {
                            Log.d("JPush", "[JPushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
                        } else

                            if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(action)) {
                                // The connection flag is read from the intent itself and defaults
                                // to false when the extra is absent.
                                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                                Log.w("JPush", "[JPushReceiver] connected state change to " + connected);
                            } else {
                                Log.d("JPush", "[JPushReceiver] Unhandled intent - ");
                            }
    }

    /**
     * Reads each key with the getter matching how onReceive reads it: getInt for the notification
     * id, getBoolean for the connection flag and getString for all others. Each pair goes on its
     * own line.
     */
    private static String bundleToString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else
                if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                    sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
                } else {
                    sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
                }

        }
        return sb.toString();
    }

    private void broadcastPush(Context context, Bundle bundle) {
        // Nothing is sent until HermioneApplication reports ready, so notifications that arrive
        // before then are not rebroadcast.
        if (!HermioneApplication.isReady()) return;

        String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        String message = bundle.getString(JPushInterface.EXTRA_ALERT);
        String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);

        // The action is MainActivity's fully qualified class name, so only receivers registered
        // for that exact string get the title, alert and extras values. Any of these is null when
        // the notification lacks that field.
        String ACTION_PUSH_RECEIVED = MainActivity.class.getName();
        Intent intent = new Intent(ACTION_PUSH_RECEIVED);
        intent.putExtra("title", title);
        intent.putExtra("alert", message);
        intent.putExtra("extras", extra);
        context.sendBroadcast(intent);
    }
}
