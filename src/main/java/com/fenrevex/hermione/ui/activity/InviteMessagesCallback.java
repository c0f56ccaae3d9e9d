/*
 * Fills the invite page from the notice reply. The first extra value is the top image URL and the
 * second is the message JSONArray, the order NoticeHandler passes them in. Each message becomes a
 * white TextView appended to contentLayout.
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

/**
 * Top image and numbered rule rows of the QR invite page.
 */
class InviteMessagesCallback extends ApiClient {
    final InviteFriendActivity2 activity;

    InviteMessagesCallback(InviteFriendActivity2 activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onRequestSuccess(ApiResponseHandler handler, Object... extra) {
        super.onRequestSuccess(handler, extra);
        // The casts throw ClassCastException if a handler passes other types, and fewer than two
        // extras throws ArrayIndexOutOfBoundsException.
        activity.topImageUrl = (String) extra[0];
        activity.messages = (JSONArray) extra[1];
        ImageLoader.getInstance().displayImage(activity.topImageUrl, activity.topTextImage, AppPrefs.displayOptions);
        try {
            if (activity.messages != null) {
                for (int i = 0; i < activity.messages.length(); i++) {
                    TextView view = new TextView(activity);
                    // Rows are numbered from 1, so index 0 shows as "1. " followed by the text.
                    view.setText(i + 1 + ". " + activity.messages.getString(i));
                    view.setTextColor(activity.getResources().getColor(R.color.hermione_white_color));
                    view.setLineSpacing(10, 1.5f);
                    activity.contentLayout.addView(view);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
