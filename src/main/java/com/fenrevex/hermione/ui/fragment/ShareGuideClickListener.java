package com.fenrevex.hermione.ui.fragment;

import android.view.View;

import com.fenrevex.hermione.helper.WeChatShare;

class ShareGuideClickListener implements View.OnClickListener {

    final SinglePageGuideFragment fragment;

    ShareGuideClickListener(SinglePageGuideFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        // Dereferences SinglePageGuideFragment.sharedOrder, so a null order throws here. The
        // description is sent empty, and the activity is finished after the share call.
        WeChatShare.shareWebpage(fragment.getActivity(), 1,
                SinglePageGuideFragment.sharedOrder.title, "",
                SinglePageGuideFragment.sharedOrder.imgUrl,
                SinglePageGuideFragment.sharedOrder.sharedLink);

        fragment.getActivity().finish();
    }
}
