/*
 * Click handler for the guide page's button that finishes the activity hosting
 * SinglePageGuideFragment.
 */
package com.fenrevex.hermione.ui.fragment;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final SinglePageGuideFragment fragment;

    FinishClickListener(SinglePageGuideFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
