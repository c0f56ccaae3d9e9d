/*
 * Drives MainActivity after a login through the red-packet flow. The test waits for HongBaoDialog,
 * taps its open image, and checks that HongBaoGotDialog and the main screen's total profit both
 * show the credited ¥0.88. It then checks that the got-dialog's share button starts
 * WebViewForInviteFriendActivity and closes that dialog.
 */
package com.fenrevex.hermione.ui.view;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.fenrevex.hermione.AppTestCase;
import com.fenrevex.hermione.R;
import com.fenrevex.hermione.ui.activity.MainActivity;
import com.fenrevex.hermione.ui.activity.WebViewForInviteFriendActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class HongBaoDialogTest extends AppTestCase {

    /**
     * Returns the first dialog of the given type in Robolectric's list of shown dialogs that is
     * still showing, or null if none is. The isShowing check skips dialogs in the list that were
     * already dismissed.
     */
    private <T extends Dialog> T shown(Class<T> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                return type.cast(d);
            }
        }
        return null;
    }

    @Test
    public void aRedPacketOpensCreditsItsAmountAndLeadsToTheInvitePage() throws Exception {
        loginAs("13800000021");
        final MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The test waits for the packet rather than expecting it right after setup().
        await(() -> shown(HongBaoDialog.class) != null);
        HongBaoDialog packet = shown(HongBaoDialog.class);
        assertEquals("新人红包，拆开看看", ((TextView) packet.findViewById(R.id.hb_text_tv)).getText().toString());

        packet.findViewById(R.id.hb_chai_iv).performClick();
        // Both conditions share one wait because the got-dialog and the profit text may update at
        // different moments.
        await(() -> shown(HongBaoGotDialog.class) != null
                && "¥0.88".equals(((TextView) m.findViewById(R.id.total_profit)).getText().toString()));
        assertFalse(packet.isShowing());
        HongBaoGotDialog got = shown(HongBaoGotDialog.class);
        assertEquals("¥0.88", ((TextView) got.findViewById(R.id.hb_got_money_tv)).getText().toString());
        assertEquals("¥0.88", ((TextView) m.findViewById(R.id.total_profit)).getText().toString());

        // Empties the queue of activities started so far, so the intent read after the share click
        // belongs to that click.
        while (shadowOf(app()).getNextStartedActivity() != null) {
        }
        got.findViewById(R.id.hb_share_friend_btn).performClick();
        Intent invite = shadowOf(app()).getNextStartedActivity();
        assertEquals(WebViewForInviteFriendActivity.class.getName(), invite.getComponent().getClassName());
        assertFalse(got.isShowing());
    }
}
