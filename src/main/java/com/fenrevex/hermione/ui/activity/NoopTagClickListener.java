/*
 * Tag click listener for the user info screen that ignores every tap and changes no state.
 */
package com.fenrevex.hermione.ui.activity;

import me.gujun.android.taggroup.TagGroup;

class NoopTagClickListener implements TagGroup.OnTagClickListener {

    final UserInfoActivity activity;

    NoopTagClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagClick(String tag) {

    }

}
