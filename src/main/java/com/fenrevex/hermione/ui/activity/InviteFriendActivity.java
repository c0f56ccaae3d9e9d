/*
 * Shows the invite-a-friend page. onCreate inflates the layout, records a page-visit analytics
 * event, requests the page's messages through an InviteFriendCallback, and lays two transparent
 * share buttons over the top background. The buttons hand their clicks to the moments and friends
 * share listeners. The activity is registered on the default EventBus from onCreate until
 * onDestroy, and in that time a FlagEvent records share-success analytics and closes the page.
 */
package com.fenrevex.hermione.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.fenrevex.hermione.R;
import com.fenrevex.hermione.base.BaseFragmentActivity;
import com.fenrevex.hermione.helper.EventTypes;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;

public class InviteFriendActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend);

        MobclickAgent.onEvent(this, "invite_page_visit_count");

        topTextImage = (ImageView) findViewById(R.id.invite_top_text_iv);
        contentLayout = (LinearLayout) findViewById(R.id.invite_content_ll);
        topBgLayout = (RelativeLayout) findViewById(R.id.top_bg_rl);

        // Both steps use the views found above, so they must stay after the findViewById calls;
        // the callback receives this activity for both of its constructor arguments.
        loadMessages();
        layoutButtons();

        topTextImage.setScaleType(ImageView.ScaleType.CENTER);

        // The guard matters because EventBus rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    // Two transparent buttons laid over the top background, sized and placed relative to a 750-wide layout
    private void layoutButtons() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int widthPixels = displayMetrics.widthPixels;

        // The float divisor keeps the fraction: on a 1080-pixel-wide screen, 1080*200 = 216000,
        // and 216000/750 = 288 pixels, used for both width and height.
        int momentsButtonWidth = (int) (widthPixels*200/750f);

        Button momentsButton = new Button(this);
        momentsButton.setBackgroundColor(Color.TRANSPARENT);

        RelativeLayout.LayoutParams momentsButtonParams = new RelativeLayout.LayoutParams(momentsButtonWidth, momentsButtonWidth);
        int momentsLeftMargin = (int) (widthPixels*155.0f/750f);
        // The 627 factors cancel, leaving width*320/750: on a 1080-pixel screen that is 460.8,
        // truncated to 460, the same top edge the friends button gets.
        int momentsTopMargin = (int) (widthPixels*627.0f/750*320.0f/627.0f);
        momentsButtonParams.setMargins(momentsLeftMargin, momentsTopMargin, 0, 0);
        momentsButton.setLayoutParams(momentsButtonParams);
        momentsButton.setOnClickListener(new InviteShareMomentsClickListener(this));
        topBgLayout.addView(momentsButton);

        int friendsButtonWidth = (int) (widthPixels*200/750f);

        Button friendsButton = new Button(this);
        friendsButton.setBackgroundColor(Color.TRANSPARENT);

        RelativeLayout.LayoutParams friendsButtonParams = new RelativeLayout.LayoutParams(friendsButtonWidth, friendsButtonWidth);
        // 395 units is 40 units past the moments button's right edge (155 + 200); on a 1080-pixel
        // screen that is 568.8, truncated to 568.
        int friendsLeftMargin = (int) (widthPixels*395.0f/750f);
        int friendsTopMargin = (int) (widthPixels*627.0f/750*320.0f/627.0f);
        friendsButtonParams.setMargins(friendsLeftMargin, friendsTopMargin, 0, 0);
        friendsButton.setLayoutParams(friendsButtonParams);
        friendsButton.setOnClickListener(new InviteShareFriendsClickListener(this));
        topBgLayout.addView(friendsButton);
    }

    /**
     * These fields are package-private, so classes in this package can read or set them; nothing
     * in this class assigns topImageUrl or messages.
     */
    String topImageUrl;
    JSONArray messages;
    ImageView topTextImage;
    LinearLayout contentLayout;
    private RelativeLayout topBgLayout;

    private void loadMessages() {
        InviteFriendCallback callback = new InviteFriendCallback(this, this);
        callback.fetchNotice();
    }

    /**
     * EventBus calls this for each posted FlagEvent. Its contents are not read, so both
     * share-success counters are recorded before the page finishes.
     */
    public void onEvent(EventTypes.FlagEvent flagEvent) {
        MobclickAgent.onEvent(this, "share_to_friend_success");
        MobclickAgent.onEvent(this, "share_to_pengyouquan_success");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
