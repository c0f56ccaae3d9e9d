/*
 * Handles clicks on the feedback screen. The picture view opens a single-image gallery pick that
 * reports to GalleryPickCallback. The send button adds the trimmed input as a user reply to the
 * activity's conversation, clears the field, and asks the activity to show and sync the replies.
 */
package com.fenrevex.hermione.ui.activity;

import android.text.TextUtils;
import android.view.View;

import cn.trinea.android.common.util.ToastUtils;

import com.fenrevex.hermione.R;

class FeedbackClickListener implements View.OnClickListener {
    final FeedbackActivity activity;

    FeedbackClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_pic:
                cn.finalteam.galleryfinal.GalleryFinal.openGallerySingle(1, new GalleryPickCallback(this));
                break;
            case R.id.btn_send:
                String inputString = activity.inputEditText.getText().toString().trim();
                // Whitespace-only input trims to empty, so it is rejected with a toast ("feedback
                // content cannot be empty") and nothing is added or synced.
                if (TextUtils.isEmpty(inputString)) {
                    ToastUtils.show(activity.getApplicationContext(), "反馈内容不能为空");
                    break;
                }
                // The first reply opens the conversation as new_feedback, which the list shows as
                // the welcome row; the reply after it shows the user's text.
                if (activity.conversation.getReplyList().size() == 0) {
                    activity.conversation.addUserReply(inputString);
                }
                activity.conversation.addUserReply(inputString);
                // The field is cleared only after its text has been read into inputString, so the
                // reply keeps the typed content.
                activity.inputEditText.setText("");
                activity.showAndSyncReplies();
                break;
        }
    }
}
