/*
 * Robolectric tests of the web page screen. The first test logs in and clicks banner pages on the
 * home screen until one starts an intent with a web_link extra. It then builds the screen from
 * that same intent and checks the loaded URL, the cookies, the refresh item, link routing, link
 * copying and Back. The other tests build the screen from hand-made intents to check outside
 * opening, the close item and pause/resume. copyLinkByLongPress is also used by the invite page
 * test.
 */
package com.fenrevex.hermione.ui.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.fenrevex.hermione.AppTestCase;
import com.fenrevex.hermione.R;
import com.fenrevex.hermione.helper.AppPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class WebViewActivityTest extends AppTestCase {

    /** Presses and releases Back. */
    static void back(Activity screen) {
        // Both halves are sent because the platform's Activity key handling calls onBackPressed on
        // the release of a tracked Back press; a down event alone would do nothing.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** A long press on a link of the page, then the context menu's copy item. */
    static void copyLinkByLongPress(Activity screen, WebView web, String link) {
        // The shadow will report a link hit carrying the given URL when the screen's long-click
        // listener asks the web view what lies under the press.
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, link));
        // A true return means the screen consumed the long press.
        assertTrue(shadowOf(web).getOnLongClickListener().onLongClick(web));
        // The screen's context handler must treat item id 0 as copy; with any other id the
        // clipboard check below fails.
        screen.onContextItemSelected(new RoboMenuItem(0));
        // The toast text is compared exactly as written, escapes and all.
        assertEquals("\u94fe\u63a5\u5df2\u590d\u5236\u5230\u526a\u5207\u677f", ShadowToast.getTextOfLatestToast());
        assertEquals(link, ((ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
    }

    @Test
    public void theWebBannerOpensItsPageWithTheUsersCookiesAndItsMenuLinksAndBackWork() throws Exception {
        loginAs("13800000031");
        // setup() runs create, start and resume, so the banner's request to the fake server starts
        // here.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The cast relies on the banner's first child being its ViewPager.
        ViewPager pages = (ViewPager) ((ConvenientBanner) main.findViewById(R.id.convenientBanner)).getChildAt(0);
        await(() -> pages.getAdapter() != null && pages.getChildCount() > 0);
        // Discards every activity start recorded during startup, so the next recorded start comes
        // from a banner click.
        while (shadowOf(app()).getNextStartedActivity() != null) {
        }
        Intent intent = null;
        // Stops at the first page whose click starts an intent with web_link. If no page does,
        // intent stays null or lacks the extra, and the assertion below fails.
        for (int i = 0; i < pages.getChildCount() && (intent == null || !intent.hasExtra("web_link")); i++) {
            pages.getChildAt(i).performClick();
            intent = shadowOf(app()).getNextStartedActivity();
        }
        // The expected link swaps the API path in the fake server's base URL for the files path,
        // so a base ending in /service/api ends in /files/page.html?from=banner.
        String link = server.baseUrl().replace("/service/api", "/files/page.html?from=banner");
        assertEquals(link, intent.getStringExtra("web_link"));
        // Robolectric only records starts, so the screen is built by hand from the captured
        // intent.
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = screen.findViewById(R.id.myWebView);
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        String token = AppPrefs.getInstance(app()).getUserModel().accountModel.token;
        // The cookie string must carry the saved account's token first, then the other two pairs,
        // in that order and joined by "; ".
        assertEquals("token=" + token + "; wbqmobile_user=123; phoneNumber=13800000031", CookieManager.getInstance().getCookie(link));

        shadowOf(screen).clickMenuItem(R.id.action_refresh);
        assertEquals(1, shadowOf(web).getReloadInvocations());

        // Links stay in the page; mail and phone links go to the device's apps.
        WebViewClient client = shadowOf(web).getWebViewClient();
        // False means the web view keeps loading the link itself.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://127.0.0.1/other.html"));
        // True means the screen took the link and started an activity for it, which is read next.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:010-12345678"));
        Intent dial = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:010-12345678", dial.getDataString());
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:help@example.com"));
        assertEquals("mailto:help@example.com", shadowOf(app()).getNextStartedActivity().getDataString());

        copyLinkByLongPress(screen, web, "http://127.0.0.1/copied.html");

        // With page history, Back must step back inside the page and leave the screen open. Once
        // there is no history, the same key finishes the screen.
        shadowOf(web).setCanGoBack(true);
        back(screen);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(screen.isFinishing());
        shadowOf(web).setCanGoBack(false);
        back(screen);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutTheFlagEveryLinkOpensOutsideAndCloseLeaves() throws Exception {
        // The intent carries only a title and a link. The assertions below show that an ordinary
        // http link is then handed out as a started activity.
        Intent intent = new Intent(app(), WebViewActivity.class).putExtra("web_title", "T").putExtra("web_link", "http://127.0.0.1/a.html");
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = screen.findViewById(R.id.myWebView);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/b.html"));
        // The started intent's data is exactly the clicked URL.
        assertEquals("http://127.0.0.1/b.html", shadowOf(app()).getNextStartedActivity().getDataString());
        shadowOf(screen).clickMenuItem(R.id.action_close);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void leavingForAWhileKeepsThePageAndAMailOrPhoneLinkWithNoAppForItIsLeft() throws Exception {
        // With this set, startActivity throws when no activity resolves the intent. That is the
        // case here for mail and phone links.
        shadowOf(app()).checkActivities(true);
        // The same checks run with web_opt_open_externally both false and true.
        for (boolean externally : new boolean[]{false, true}) {
            Intent intent = new Intent(app(), WebViewActivity.class).putExtra("web_link", "http://127.0.0.1/a.html")
                    .putExtra("web_opt_open_externally", externally);
            ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
            WebView web = controller.get().findViewById(R.id.myWebView);
            // Pausing and resuming must not reload the page. It must pass both calls on to the web
            // view.
            controller.pause().resume();
            assertEquals(0, shadowOf(web).getReloadInvocations());
            assertTrue(shadowOf(web).wasOnPauseCalled() && shadowOf(web).wasOnResumeCalled());
            // True on both links shows that the screen still claims them when nothing can open
            // them.
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:help@example.com"));
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:010-12345678"));
        }
    }
}
