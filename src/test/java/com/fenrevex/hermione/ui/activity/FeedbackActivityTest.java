/*
 * Follows the feedback screen from the main screen's action bar item through a text send, a
 * picture send and a reopen. The test skips started intents until it finds the FeedbackActivity
 * one, builds the screen from it, and checks the conversation ListView's adapter after each step.
 * A picture is written into the public Pictures directory before the picture button is tapped. The
 * same intent is reused at the end to show that the conversation outlives finish().
 */
package com.fenrevex.hermione.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrevex.hermione.AppTestCase;
import com.fenrevex.hermione.R;
import com.fenrevex.hermione.helper.ImageUtil;
import com.umeng.fb.model.Reply;
import com.umeng.fb.util.ImageUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class FeedbackActivityTest extends AppTestCase {

    /**
     * With a null convertView the adapter inflates a new row each call, so the row reflects the
     * adapter's data and not whatever the ListView has laid out.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String rowText(ListView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void theActionBarItemOpensTheConversationWhereTextAndPicturesAreSentAndKept() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_feedback);
        Intent intent = shadowOf(app()).getNextStartedActivity();
        // Intents started before the feedback one are skipped.
        while (!intent.getComponent().getClassName().equals(FeedbackActivity.class.getName())) {
            intent = shadowOf(app()).getNextStartedActivity();
        }
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.list_view);
        assertEquals(0, list.getAdapter().getCount());

        // With an empty input field the send only shows a toast and adds no row.
        screen.findViewById(R.id.btn_send).performClick();
        assertEquals("\u53cd\u9988\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getCount());
        ((EditText) screen.findViewById(R.id.et_input)).setText("\u63d0\u73b0\u591a\u4e45\u5230\u8d26\uff1f");
        screen.findViewById(R.id.btn_send).performClick();
        // One send adds two rows: row 0 is a reply shown on the left, and row 1 is the sent text
        // on the right. The input is then cleared.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("\u6b22\u8fce\u60a8\u4f7f\u7528\u53cd\u9988\u529f\u80fd\uff01", rowText(list, 0, R.id.tv_content_left));
        assertEquals("\u63d0\u73b0\u591a\u4e45\u5230\u8d26\uff1f", rowText(list, 1, R.id.tv_content_right));
        assertEquals("", ((EditText) screen.findViewById(R.id.et_input)).getText().toString());

        // The device's newest picture is what the gallery stand-in hands back.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdirs creates the directory if it is missing, so saveBitmap can write a 40 by 30
        // picture into it.
        pictures.mkdirs();
        ImageUtil.saveBitmap(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), new File(pictures, "shot.jpg").getPath());
        screen.findViewById(R.id.iv_pic).performClick();
        // The picture reply arrives asynchronously, hence the wait for a third row rather than an
        // immediate check.
        await(() -> list.getAdapter().getCount() == 3);
        Reply picture = (Reply) list.getAdapter().getItem(2);
        assertEquals("image_reply", picture.content_type);
        // The picture is stored in a file found by the reply's reply_id, and that file must not be
        // empty.
        assertTrue(new File(ImageUtils.getImagePath(screen, picture.reply_id)).length() > 0);
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.iv_content_right).getVisibility());

        screen.finish();
        // A new instance from the same intent must load all three rows again, with the sent text
        // still at row 1.
        FeedbackActivity again = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        ListView kept = again.findViewById(R.id.list_view);
        assertEquals(3, kept.getAdapter().getCount());
        assertEquals("\u63d0\u73b0\u591a\u4e45\u5230\u8d26\uff1f", rowText(kept, 1, R.id.tv_content_right));
    }
}
