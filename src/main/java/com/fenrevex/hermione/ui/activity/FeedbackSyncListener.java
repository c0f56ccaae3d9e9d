package com.fenrevex.hermione.ui.activity;

import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Reply;

import java.util.List;

class FeedbackSyncListener implements SyncListener {

    final FeedbackActivity activity;

    FeedbackSyncListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    /**
     * Both a developer reply and a sent user reply redraw the reply list; the lists passed in are
     * ignored.
     */
    @Override
    public void onReceiveDevReply(List<Reply> list) {
        activity.showReplies();
    }

    @Override
    public void onSendUserReply(List<Reply> list) {
        activity.showReplies();
    }

}
