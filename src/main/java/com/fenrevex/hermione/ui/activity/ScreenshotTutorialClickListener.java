/*
 * Opens the screenshot tutorial web page from the upload screen, passing its title, link and an
 * in-app flag to WebViewActivity as extras.
 */
package com.fenrevex.hermione.ui.activity;

import android.content.Intent;
import android.view.View;

class ScreenshotTutorialClickListener implements View.OnClickListener {
    final OrderUploadActivity activity;

    ScreenshotTutorialClickListener(OrderUploadActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the phone screenshot tutorial page inside WebViewActivity, as the help screen does.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        // These keys must match the ones WebViewActivity reads; a key that differs is silently
        // ignored there.
        intent.putExtra("web_title", "手机截屏教程");
        intent.putExtra("web_link", "https://help.example/help_screenshots.php");
        intent.putExtra("web_opt_open_externally", false);
        activity.startActivity(intent);
    }
}
