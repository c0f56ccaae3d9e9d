// Stand-in for the Umeng feedback SDK (com.umeng.fb, not served by any registry): only the members this app calls.
package com.umeng.fb.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One reply of a conversation. type: new_feedback (a conversation's first reply), user_reply or
 * dev_reply; content_type: text_reply or image_reply (the image is stored under reply_id);
 * created_at in ms.
 */
public class Reply {
    public String content;
    public String reply_id;
    public String type;
    public String content_type;
    public long created_at;
    public float audio_duration;
    /** not_sent until a sync has sent the reply, then sent. */
    public String status;

    Reply(String content, String reply_id, String type, String content_type, long created_at, float audio_duration,
            String status) {
        this.content = content;
        this.reply_id = reply_id;
        this.type = type;
        this.content_type = content_type;
        this.created_at = created_at;
        this.audio_duration = audio_duration;
        this.status = status;
    }

    JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("content", content);
        json.put("reply_id", reply_id);
        json.put("type", type);
        json.put("content_type", content_type);
        json.put("created_at", created_at);
        json.put("audio_duration", (double) audio_duration);
        json.put("status", status);
        return json;
    }

    static Reply fromJson(JSONObject json) {
        return new Reply(json.optString("content"), json.optString("reply_id"), json.optString("type"),
                json.optString("content_type"), json.optLong("created_at"), (float) json.optDouble("audio_duration", -1),
                json.optString("status"));
    }
}
