/*
 * Opens ImagePagerActivity with the extras it reads, two picture Uris on the test server's files
 * path and start position 1. It checks the pager's size and position, that the shown page gets a
 * downloaded picture, the action bar title, and that home or back finishes the screen. start() is
 * called twice so the home path and the back path each get a fresh activity.
 */
package com.fenrevex.hermione.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.fenrevex.hermione.AppTestCase;
import com.fenrevex.hermione.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The picture preview nothing in the app opens, started with the extras its code reads. */
public class ImagePagerActivityTest extends AppTestCase {

    private ImagePagerActivity start() {
        String files = server.baseUrl().replace("/service/api", "/files/");
        Intent intent = new Intent(app(), ImagePagerActivity.class)
                .putExtra("IMAGES_PAGER", new Parcelable[]{Uri.parse(files + "c1.png"), Uri.parse(files + "c2.png")})
                .putExtra("IMAGE_POSITION", 1);
        return Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
    }

    private static android.graphics.drawable.Drawable picture(ViewPager pager) {
        // Pages are tagged with their position, so tag 1 picks the page at position 1.
        return ((ImageView) pager.findViewWithTag(1).findViewById(R.id.image)).getDrawable();
    }

    @Test
    public void theGivenPicturesPageFromTheGivenOneAndHomeOrBackLeaves() throws Exception {
        ImagePagerActivity screen = start();
        ViewPager pager = screen.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The shown page gets its picture from the server (not the empty or failure art).
        await(() -> pager.findViewWithTag(1) != null && picture(pager) != null);
        // A created-from id of -1 means the drawable came from no resource, so it is the loaded
        // picture.
        assertEquals(-1, shadowOf(picture(pager)).getCreatedFromResId());
        assertEquals(screen.getString(R.string.title_activity_preview_pic), screen.getActionBar().getTitle().toString());
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());

        ImagePagerActivity other = start();
        // onKeyDown is called directly with a back key-down event.
        other.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(other.isFinishing());
    }
}
