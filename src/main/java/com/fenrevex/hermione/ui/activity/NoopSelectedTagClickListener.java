/*
 * Tag click listener for the user info screen that ignores every tap and leaves both tag lists
 * unchanged.
 */
package com.fenrevex.hermione.ui.activity;

import me.gujun.android.taggroup.TagGroup;

class NoopSelectedTagClickListener implements TagGroup.OnTagClickListener {

    final UserInfoActivity activity;

    NoopSelectedTagClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagClick(String tag) {

    }

}
