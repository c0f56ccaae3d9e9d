/*
 * Button handler for an upload guide built with its action flag; it opens the WeChat app through
 * WeChatShare and leaves the activity running.
 */
package com.fenrevex.hermione.ui.fragment;

import android.view.View;

import com.fenrevex.hermione.helper.WeChatShare;

class UploadGuideClickListener implements View.OnClickListener {

    final SinglePageGuideFragment fragment;

    UploadGuideClickListener(SinglePageGuideFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        WeChatShare.openWeChatApp(fragment.getActivity());
    }
}
