package com.fenrevex.hermione.ui.activity;

import com.umeng.fb.model.Conversation;

class FeedbackChangeListener implements Conversation.OnChangeListener {
    final FeedbackActivity activity;

    FeedbackChangeListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    /**
     * Any change to the conversation rebinds the reply list.
     */
    @Override
    public void onChange() {
        activity.showReplies();
    }
}
