/*
 * Walks the help screen's rows, opened from the drawer, and checks which guide or web page each
 * one starts. serveData turns on manualShare in the basis data before MainActivity starts, and
 * WeChatHost.install is set up so nextRequest can show whether a guide sent anything to WeChat. A
 * guide is identified either by the resource id of its single image or by pages(), the page count
 * of its banner's ViewPager. Each guide is closed through go_pyq_btn or lastPageAction and must
 * then be finishing. A second test checks the page count after recreate().
 */
package com.fenrevex.hermione.ui.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.fenrevex.hermione.R;
import com.fenrevex.hermione.WeChatHost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class HelpActivityTest extends OrderTestCase {

    static int pages(GuideActivity g) {
        // Takes the banner's first child as its ViewPager; the adapter count is the number of
        // guide pages.
        return ((ViewPager) ((ConvenientBanner) g.findViewById(R.id.convenientBanner)).getChildAt(0)).getAdapter().getCount();
    }

    /** A tap on a help row, once the last tap's click has settled. */
    static void tap(HelpActivity help, int row) {
        // Without idling first, work that the previous click posted to the main looper would still
        // be pending when this click lands.
        ShadowLooper.idleMainLooper();
        help.findViewById(row).performClick();
    }

    @Test
    public void eachHelpRowOpensItsGuideOrPageAndEachGuideShowsItsPagesAndLastButton() throws Exception {
        serveData(d -> d.getAsJsonObject("basis").addProperty("manualShare", 1));
        WeChatHost.install();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The row is looked up by its text, which appears only once the drawer has been filled.
        await(() -> find(main.findViewById(R.id.left_side), "常见问题") != null);
        find(main.findViewById(R.id.left_side), "常见问题").performClick();
        HelpActivity help = start(HelpActivity.class, started(HelpActivity.class));

        tap(help, R.id.upload_share_pic_rl);
        GuideActivity g = start(GuideActivity.class, started(GuideActivity.class));
        // The upload guide is a single picture, identified by the drawable resource it was created
        // from.
        assertEquals(R.drawable.upload_screenshot_guide, shadowOf(((ImageView) g.findViewById(R.id.imageView12)).getDrawable()).getCreatedFromResId());
        g.findViewById(R.id.go_pyq_btn).performClick();
        assertTrue(g.isFinishing());

        tap(help, R.id.ll_share);
        g = start(GuideActivity.class, started(GuideActivity.class));
        // The share guide has 3 pages, and its last page's action closes it.
        assertEquals(3, pages(g));
        lastPageAction(g).performClick();
        assertTrue(g.isFinishing());

        tap(help, R.id.ll_share_text);
        g = start(GuideActivity.class, started(GuideActivity.class));
        assertEquals(R.drawable.manul_share_guide4, shadowOf(((ImageView) g.findViewById(R.id.imageView12)).getDrawable()).getCreatedFromResId());
        g.findViewById(R.id.go_pyq_btn).performClick();
        assertTrue(g.isFinishing());
        // When opened from help, closing the manual-share-text guide sends nothing to WeChat.
        assertNull(WeChatHost.nextRequest());

        tap(help, R.id.other_question_rl);
        // Both rows open WebViewActivity, and only the web_link extra tells the two pages apart.
        assertTrue(started(WebViewActivity.class).getStringExtra("web_link").endsWith("help-android.php"));
        tap(help, R.id.screen_shot_ll);
        assertTrue(started(WebViewActivity.class).getStringExtra("web_link").endsWith("help_screenshots.php"));

        // The guides the order screen and the follow-code screen open.
        g = start(GuideActivity.class, new Intent(app(), GuideActivity.class)
                .putExtra("guide_type", GuideActivity.GuideType.GuideTypeManualShareText).putExtra("isFromHelpComeInForManual", false));
        // The same guide type opened with isFromHelpComeInForManual false has 4 pages instead of
        // one picture.
        assertEquals(4, pages(g));
        lastPageAction(g).performClick();
        assertTrue(g.isFinishing());
        g = start(GuideActivity.class, new Intent(app(), GuideActivity.class)
                .putExtra("guide_type", GuideActivity.GuideType.GuideTypeFollowWxCode));
        assertEquals(4, pages(g));
        // The follow-code guide has 4 pages but no action on its last page.
        assertNull(lastPageAction(g));
    }

    @Test
    public void aRecreatedGuideShowsItsPagesAgain() throws Exception {
        // Built without extras.
        ActivityController<GuideActivity> g = Robolectric.buildActivity(GuideActivity.class).setup();
        // As after a change of language or a restore of the killed app.
        g.recreate();
        // After recreate() the guide still shows 4 pages.
        assertEquals(4, pages(g.get()));
    }
}
