/*
 * Fills the invite screen once its data request succeeds. It stores the top image URL and the
 * message array on the activity, loads the image, and appends one numbered TextView for each
 * message to contentLayout.
 */
package com.fenrevex.hermione.ui.activity;

import android.content.Context;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenrevex.hermione.R;
import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.helper.AppPrefs;
import com.fenrevex.hermione.network.ApiClient;

import org.json.JSONArray;
import org.json.JSONException;

class InviteFriendCallback extends ApiClient {

    final InviteFriendActivity activity;

    InviteFriendCallback(InviteFriendActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onRequestSuccess(ApiResponseHandler handler, Object... extra) {
        super.onRequestSuccess(handler, extra);

        try {
            // extra carries the image URL first and the JSON array of messages second.
            activity.topImageUrl = (String) extra[0];
            activity.messages = (JSONArray) extra[1];
            ImageLoader.getInstance().displayImage(activity.topImageUrl, activity.topTextImage,
                    AppPrefs.displayOptions);
            if (activity.messages != null) {
                int length = activity.messages.length();
                for (int i = 0; i < length; i++) {
                    String item = activity.messages.getString(i);
                    TextView view = new TextView(activity);
                    // i + 1 is added before the string join, so index 0 shows as "1. " and a
                    // two-item array gives "1. a" and "2. b".
                    view.setText(i + 1 + ". " + item);
                    view.setTextColor(activity.getResources().getColor(R.color.hermione_white_color));
                    view.setLineSpacing(10, 1.5f);
                    activity.contentLayout.addView(view);
                }
            }
        } catch (JSONException e) {
            // A bad array entry stops the loop, but the views already added stay on screen.
            e.printStackTrace();
        }
    }

}
