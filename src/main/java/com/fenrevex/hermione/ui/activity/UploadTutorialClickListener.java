/*
 * Starts GuideActivity from the upload screen with guide_type set to the upload guide, so the
 * guide screen can choose its content from that extra.
 */
package com.fenrevex.hermione.ui.activity;

import android.content.Intent;
import android.view.View;

class UploadTutorialClickListener implements View.OnClickListener {
    final OrderUploadActivity activity;

    UploadTutorialClickListener(OrderUploadActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the upload screenshot guide.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, GuideActivity.class);
        // The enum value travels as a Serializable extra and must be read back under this same
        // key.
        intent.putExtra("guide_type", GuideActivity.GuideType.GuideTypeUpload);
        activity.startActivity(intent);
    }
}
