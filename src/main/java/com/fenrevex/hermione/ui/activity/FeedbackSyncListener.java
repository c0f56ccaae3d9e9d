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
     * Both a developer reply and a sent user reply rebuild the action bar; the reply lists are
     * ignored.
     */
    @Override
    public void onReceiveDevReply(List<Reply> list) {
        activity.setupActionBar();
    }

    @Override
    public void onSendUserReply(List<Reply> list) {
        activity.setupActionBar();
    }

}
