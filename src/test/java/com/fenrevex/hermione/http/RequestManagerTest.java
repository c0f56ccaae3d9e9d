/*
 * Checks the request path end to end. requestPhoneCode posts to AppTestCase's server, and the
 * reply comes back to onRequestSuccess, which this test overrides to count successes. The server's
 * state then shows that the phone number arrived.
 */
package com.fenrevex.hermione.http;

import com.fenrevex.hermione.AppTestCase;
import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.network.ApiClient;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.*;

public class RequestManagerTest extends AppTestCase {
    /**
     * Counted by the overridden callback and polled by the await below.
     */
    int successes;

    @Test
    public void postsTheRequestWithItsParamsToTheServerAndHandsTheReplyBack() throws Exception {
        new ApiClient(app()) {
            @Override
            public void onRequestSuccess(ApiResponseHandler handler, Object... args) {
                successes++;
            }
        }.requestPhoneCode("13800000000");
        await(new Callable<Boolean>() {
            public Boolean call() { return successes > 0; }
        });
        // The reply is handed back exactly once per request.
        assertEquals(1, successes);
        // The phone number reached the server, which sent it a code.
        assertNotNull(server.state().lastCode("13800000000"));
    }
}
