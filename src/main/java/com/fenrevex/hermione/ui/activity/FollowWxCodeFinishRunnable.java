/*
 * Leaves the follow screen and opens GuideActivity with the follow-code guide type. finish runs
 * first, and the activity still serves as the intent's context and launcher.
 */
package com.fenrevex.hermione.ui.activity;

import android.content.Intent;

class FollowWxCodeFinishRunnable implements Runnable {

    final FollowWxCodeActivity activity;

    FollowWxCodeFinishRunnable(FollowWxCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
        Intent intent = new Intent(activity, GuideActivity.class);
        intent.putExtra("guide_type", GuideActivity.GuideType.GuideTypeFollowWxCode);
        activity.startActivity(intent);
    }

}
