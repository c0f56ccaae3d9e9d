/*
 * Does the reverse of the add listener: a tapped selected tag goes to the end of the interest
 * list, then both groups redraw.
 */
package com.fenrevex.hermione.ui.activity;

import me.gujun.android.taggroup.TagGroup;

class InterestTagRemoveListener implements TagGroup.OnTagClickListener {

    final UserInfoActivity activity;

    InterestTagRemoveListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagClick(String tag) {
        // selectedNames must line up index for index with selectedModels.
        int index = activity.selectedNames.indexOf(tag);
        activity.movedTag = activity.selectedModels.get(index);
        activity.interestModels.add(activity.movedTag);
        activity.selectedModels.remove(index);
        activity.showInterestTags();
        activity.showSelectedTags();
    }

}
