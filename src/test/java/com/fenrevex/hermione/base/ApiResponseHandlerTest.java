/*
 * Checks how ApiResponseHandler reacts to the reply's aid and errorCode. The reply helper feeds
 * JSON straight into onSuccess, while codeFiveLogsOut goes through a real request to AppTestCase's
 * server. Each test checks a side effect rather than a return value: a toast, AppPrefs fields, the
 * stored user, or a started activity.
 */
package com.fenrevex.hermione.base;

import android.content.Intent;

import com.fenrevex.hermione.AppTestCase;
import com.fenrevex.hermione.helper.AppPrefs;
import com.fenrevex.hermione.model.AccountModel;
import com.fenrevex.hermione.model.UserModel;
import com.fenrevex.hermione.network.ApiClient;
import com.fenrevex.hermione.ui.activity.UpgradeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ApiResponseHandlerTest extends AppTestCase {

    /**
     * A fresh handler on the application context receives status 200 and null headers; it is
     * returned so the parsed model can be read.
     */
    private ApiResponseHandler reply(String json) throws Exception {
        ApiResponseHandler handler = new ApiResponseHandler(app());
        handler.onSuccess(200, null, new JSONObject(json));
        return handler;
    }

    @Test
    public void aReplyOfAnotherAppIsAServerError() throws Exception {
        // The JSON says errorCode 0, but an aid of 7 instead of 12, the value used in the other
        // replies, is recorded as errorCode 1 and shows the maintenance toast.
        assertEquals(1, reply("{\"aid\":7,\"errorCode\":0}").getApiModel().errorCode);
        assertEquals("\u670d\u52a1\u5668\u6b63\u5728\u7ef4\u62a4\u4e2d.\u8bf7\u7a0d\u540e\u518d\u8bd5...",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void codeZeroKeepsTheServerClockAndANewFlightTimeFetchesTheFlightConfig() throws Exception {
        // serverTime is in seconds, 100 ahead of the device; the offset is stored in milliseconds,
        // so 100000 is expected with 2000 allowed for clock drift between these lines.
        long serverTime = System.currentTimeMillis() / 1000L + 100;
        reply("{\"aid\":12,\"errorCode\":0,\"serverTime\":\"" + serverTime + "\",\"flight\":\"f7\",\"flightTime\":5}");
        final AppPrefs prefs = AppPrefs.getInstance(app());
        assertEquals(100000, prefs.serverTimeOffset, 2000);
        assertEquals("f7", prefs.flight);
        // /getFlightConfig answers the upload delay that the data file sets.
        await(() -> prefs.uploadDelay != 0);
        assertEquals(60, prefs.uploadDelay);
    }

    @Test
    public void codeFiveLogsOut() throws Exception {
        UserModel user = new UserModel();
        user.accountModel = new AccountModel();
        user.accountModel.accountId = "42";
        user.accountModel.token = "expired";
        user.saveData(app());
        // The stored account holds the token "expired", so the profit request gets code 5 from the
        // server.
        AppPrefs.getInstance(app()).setLoggedIn(true);

        new ApiClient(app()).fetchProfit();
        // Logging out happens once that reply is handled, and it clears both the logged-in flag
        // and the stored account.
        await(() -> !AppPrefs.getInstance(app()).isLoggedIn());
        assertFalse(AppPrefs.getInstance(app()).isLoggedIn());
        assertNull(UserModel.fetchData(app()).accountModel);
    }

    @Test
    public void codeSixOpensTheUpgradeScreenOnce() throws Exception {
        reply("{\"aid\":12,\"errorCode\":6,\"errorMsg\":\"too old\"}");
        // Both replies show the toast, but only the first starts UpgradeActivity, which the
        // assertNull after it confirms.
        reply("{\"aid\":12,\"errorCode\":6,\"errorMsg\":\"too old\"}");
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(UpgradeActivity.class.getName(), started.getComponent().getClassName());
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertEquals("too old", ShadowToast.getTextOfLatestToast());
    }
}
