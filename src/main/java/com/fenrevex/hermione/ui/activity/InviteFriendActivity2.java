/*
 * Shows the second invite page, which adds a QR code image and a save button. onCreate records the
 * page visit and wires the save button. It then starts two separate requests, one for messages and
 * one for share content, each through a callback that holds this activity. loadShareThumb fetches
 * a thumbnail through the shared image loader and gives the model to its listener. From onCreate
 * until onDestroy the activity is registered on the default EventBus, and a FlagEvent records
 * share-success analytics and closes the page.
 */
package com.fenrevex.hermione.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.fenrevex.hermione.R;
import com.fenrevex.hermione.base.BaseFragmentActivity;
import com.fenrevex.hermione.model.ShareContentModel;
import com.fenrevex.hermione.ui.view.CustomDialog;
import com.fenrevex.hermione.helper.EventTypes;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;

public class InviteFriendActivity2 extends BaseFragmentActivity  {

    String topImageUrl;
    JSONArray messages;
    ImageView topTextImage;
    LinearLayout contentLayout;
    ImageView qrCodeImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend_2);

        MobclickAgent.onEvent(this, "invite_page_visit_count");

        topTextImage = (ImageView) findViewById(R.id.invite_top_text_iv);
        contentLayout = (LinearLayout) findViewById(R.id.invite_content_ll);

        qrCodeImage = (ImageView) findViewById(R.id.iv_qr_code);
        saveButton = (Button) findViewById(R.id.btn_save);
        saveButton.setOnClickListener(new SaveInviteQrCodeClickListener(this));

        // The messages and the share content (which gives the QR code) are requested separately,
        // each through its own callback holding this activity.
        loadMessages();
        loadShareContent();

        topTextImage.setScaleType(ImageView.ScaleType.CENTER);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Package-private state for helpers in this package; nothing in this class assigns qrBitmap or
     * shareView.
     */
    Bitmap qrBitmap;
    private Button saveButton;

    /**
     * Each call builds and starts a new SaveQrCodeTask with this activity, so repeated calls start
     * separate tasks.
     */
    final void saveQrCode() {
        SaveQrCodeTask task = new SaveQrCodeTask(this);
        task.execute();
    }

    CustomDialog shareView;

    private void loadShareContent() {
        ShareCallback callback = new ShareCallback(this, this);
        callback.fetchShareContent();
    }

    void loadShareThumb(final ShareContentModel shareModel) {
        // ImageLoader has to be initialised before getInstance() is used. The listener is given
        // shareModel so the model is still at hand when the image arrives asynchronously.
        ImageLoader.getInstance().loadImage(shareModel.thumbImage, new ShareThumbLoadListener(this, shareModel));
    }

    private void loadMessages() {
        InviteMessagesCallback callback = new InviteMessagesCallback(this, this);
        callback.fetchNotice();
    }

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
