/*
 * Moves a tapped tag from the available interests into the selected list, then redraws both tag
 * groups.
 */
package com.fenrevex.hermione.ui.activity;

import me.gujun.android.taggroup.TagGroup;

class InterestTagAddListener implements TagGroup.OnTagClickListener {

    final UserInfoActivity activity;

    InterestTagAddListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagClick(String tag) {
        // Caps the selection at three; a fourth tap shows a warning and leaves both lists
        // unchanged.
        if (activity.selectedModels.size() >= 3) {
            activity.messageBar.show("最多只能选三个兴趣标签哦", 0, 1);
            return;
        }
        // The index from interestNames is used on interestModels, so both lists must keep the same
        // order.
        int index = activity.interestNames.indexOf(tag);
        activity.movedTag = activity.interestModels.get(index);
        activity.selectedModels.add(activity.movedTag);
        activity.interestModels.remove(index);
        activity.showInterestTags();
        activity.showSelectedTags();
    }

}
