// Stand-in for the Umeng feedback SDK (com.umeng.fb, not served by any registry): only the members this app calls.
// There is no feedback server: the conversation is kept on the device, and a sync reports the
// user's unsent replies as sent and brings no developer replies.
package com.umeng.fb.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.fb.SyncListener;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Conversation {

    public interface OnChangeListener {
        void onChange();
    }

    private static final String PREFS = "umeng_feedback";
    private static final String KEY_REPLIES = "default_conversation";

    private final Context context;
    private final ArrayList<Reply> replies = new ArrayList<Reply>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnChangeListener onChangeListener;

    public Conversation(Context context) {
        this.context = context;
        load();
    }

    /** The replies, oldest first. */
    public List<Reply> getReplyList() {
        return replies;
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    public void addUserReply(String content) {
        addUserReply(content, "R" + UUID.randomUUID().toString(), "text_reply", -1f);
    }

    /** Adds a reply of the user; the first reply of a conversation is its new_feedback. */
    public void addUserReply(String content, String replyId, String contentType, float audioDuration) {
        String type = replies.isEmpty() ? "new_feedback" : "user_reply";
        replies.add(new Reply(content, replyId, type, contentType, System.currentTimeMillis(), audioDuration, "not_sent"));
        save();
        notifyChange();
    }

    /** Sends the unsent replies of the user and fetches the developer's; tells listener on the main thread. */
    public void sync(final SyncListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<Reply> sent = new ArrayList<Reply>();
                for (Reply reply : replies) {
                    if (!"dev_reply".equals(reply.type) && !"sent".equals(reply.status)) {
                        reply.status = "sent";
                        sent.add(reply);
                    }
                }
                if (!sent.isEmpty()) {
                    save();
                }
                if (listener != null) {
                    listener.onReceiveDevReply(new ArrayList<Reply>());
                    listener.onSendUserReply(sent);
                }
            }
        });
    }

    private void notifyChange() {
        if (onChangeListener != null) {
            onChangeListener.onChange();
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void load() {
        String stored = prefs().getString(KEY_REPLIES, null);
        if (stored == null) {
            return;
        }
        try {
            JSONArray array = new JSONArray(stored);
            for (int i = 0; i < array.length(); i++) {
                replies.add(Reply.fromJson(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void save() {
        JSONArray array = new JSONArray();
        try {
            for (Reply reply : replies) {
                array.put(reply.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        prefs().edit().putString(KEY_REPLIES, array.toString()).apply();
    }
}
