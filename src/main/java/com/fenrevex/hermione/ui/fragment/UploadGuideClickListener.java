package com.fenrevex.hermione.ui.fragment;

import android.view.View;

import com.fenrevex.hermione.helper.WeChatShare;

/**
 * Launches WeChat through WeChatShare and leaves this guide screen open.
 */
class UploadGuideClickListener implements View.OnClickListener {

    final GuideFragment2 fragment;

    UploadGuideClickListener(GuideFragment2 f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        WeChatShare.openWeChatApp(fragment.getActivity());
    }
}
