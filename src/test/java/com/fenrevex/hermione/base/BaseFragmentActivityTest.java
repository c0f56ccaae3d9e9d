/*
 * Checks behaviour that HelpActivity takes from BaseFragmentActivity: the action bar's feedback
 * and up items, and which push types handlePushPayload acts on. Results are read from the
 * activity's shadow, whose started-activity queue is cleared after setup.
 */
package com.fenrevex.hermione.base;

import android.content.Intent;

import com.fenrevex.hermione.AppTestCase;
import com.fenrevex.hermione.R;
import com.fenrevex.hermione.ui.activity.FeedbackActivity;
import com.fenrevex.hermione.ui.activity.HelpActivity;
import com.fenrevex.hermione.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class BaseFragmentActivityTest extends AppTestCase {

    @Test
    public void theActionBarsFeedbackItemOpensFeedbackAndUpLeaves() throws Exception {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        ShadowActivity screen = shadowOf(help);
        screen.clearNextStartedActivities();
        // clickMenuItem returns true only when the item exists and is dispatched to the activity.
        assertTrue(screen.clickMenuItem(R.id.action_feedback));
        assertEquals(FeedbackActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
        // The up item finishes the screen instead of starting another one.
        assertTrue(screen.clickMenuItem(android.R.id.home));
        assertTrue(help.isFinishing());
    }

    @Test
    public void pushTypesTwoAndThreeBringTheMainScreenUpAndOthersDoNothing() throws Exception {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        ShadowActivity screen = shadowOf(help);
        screen.clearNextStartedActivities();
        // getNextStartedActivity removes the intent it returns, so each type is checked against
        // its own started MainActivity.
        for (String type : new String[] {"2", "3"}) {
            help.handlePushPayload("{\"t\":\"" + type + "\",\"v\":\"\"}");
            Intent started = screen.getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        }
        // Type 9 is not one the screen handles.
        help.handlePushPayload("{\"t\":\"9\",\"v\":\"\"}");
        // A known type whose "v" key is missing is ignored too, so "v" has to be present even when
        // it is empty; the single assertNull covers both payloads.
        help.handlePushPayload("{\"t\":\"3\"}");
        assertNull(screen.getNextStartedActivity());
    }
}
