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
                if (TextUtils.isEmpty(inputString)) {
                    ToastUtils.show(activity.getApplicationContext(), "反馈内容不能为空");
                    break;
                }
                if (activity.conversation.getReplyList().size() == 0) {
                    activity.conversation.addUserReply(inputString);
                }
                activity.conversation.addUserReply(inputString);
                activity.inputEditText.setText("");
                activity.clearCurrentActivity();
                break;
        }
    }
}
