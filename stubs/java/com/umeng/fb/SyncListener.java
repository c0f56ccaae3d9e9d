// Stand-in for the Umeng feedback SDK (com.umeng.fb, not served by any registry): only the members this app calls.
package com.umeng.fb;

import com.umeng.fb.model.Reply;

import java.util.List;

/** Told the outcome of Conversation.sync: replies from the developer, and user replies sent. */
public interface SyncListener {
    void onReceiveDevReply(List<Reply> replyList);

    void onSendUserReply(List<Reply> replyList);
}
