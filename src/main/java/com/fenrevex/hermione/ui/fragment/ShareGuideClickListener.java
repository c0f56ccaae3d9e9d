package com.fenrevex.hermione.ui.fragment;

import android.view.View;

import com.fenrevex.hermione.helper.WeChatShare;

class ShareGuideClickListener implements View.OnClickListener {

    final GuideFragment2 fragment;

    ShareGuideClickListener(GuideFragment2 f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        // Dereferences GuideFragment2.sharedOrder, so a null order throws here. The description is
        // sent empty, and the activity is finished after the share call.
        WeChatShare.shareWebpage(fragment.getActivity(), 1,
                GuideFragment2.sharedOrder.title, "",
                GuideFragment2.sharedOrder.imgUrl,
                GuideFragment2.sharedOrder.sharedLink);

        fragment.getActivity().finish();
    }
}
