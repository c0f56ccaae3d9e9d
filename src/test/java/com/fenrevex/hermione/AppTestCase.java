package com.fenrevex.hermione;

import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.helper.AppPrefs;
import com.fenrevex.hermione.network.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stub.backend.BackendServer;

/**
 * Runs the app under Robolectric against the backend stand-in, started in-process on a free port
 * and named through the online-config setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("onlineconfig.server_url_backup", server.baseUrl());
        System.setProperty("onlineconfig.server_url_test", server.baseUrl());
        // The sandbox keeps statics between tests; each test starts from a fresh install.
        Field prefs = AppPrefs.class.getDeclaredField("instance");
        prefs.setAccessible(true);
        prefs.set(null, null);
        ApiResponseHandler.setUpgradeShowing(false);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs in with the phone code, as the login screen does. */
    protected void loginAs(String phone) throws Exception {
        new ApiClient(app()).fetchUserByPhone(phone);
        await(() -> server.state().lastCode(phone) != null);
        new ApiClient(app()).loginWithPhone(phone, server.state().lastCode(phone));
        await(() -> AppPrefs.getInstance(app()).isLoggedIn());
    }

    /** Logs in on the server with the ids WeChat would hand the app (the exchange with WeChat is not here). */
    protected void loginWithWeChatIds(String openId) throws Exception {
        new ApiClient(app()).loginWithOpenId("token-" + openId, openId, "");
        await(() -> AppPrefs.getInstance(app()).isLoggedIn());
    }

    /** Lets the HTTP threads answer and the main looper's clock run until the condition holds. */
    protected void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
        }
        ShadowLooper.idleMainLooper();
    }
}
