// Stand-in for the Umeng feedback SDK (com.umeng.fb, not served by any registry): only the members this app calls.
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;

public class FeedbackAgent {
    private static Conversation defaultConversation;

    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The app's one conversation, kept on the device. */
    public synchronized Conversation getDefaultConversation() {
        if (defaultConversation == null) {
            defaultConversation = new Conversation(context);
        }
        return defaultConversation;
    }
}
