package com.fenrevex.hermione;

import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.core.HermioneApplication;
import com.fenrevex.hermione.helper.AppPrefs;
import com.fenrevex.hermione.http.HttpClientManager;
import com.fenrevex.hermione.network.ApiClient;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stub.backend.BackendServer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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
        System.setProperty("onlineconfig.wx_token_url", server.wxTokenUrl());
        // The sandbox keeps statics between tests; each test starts from a fresh install.
        Field prefs = AppPrefs.class.getDeclaredField("instance");
        prefs.setAccessible(true);
        prefs.set(null, null);
        ApiResponseHandler.setUpgradeShowing(false);
        HermioneApplication.wasInBackground = false;
        // Earlier tests' activities live on and would still hear this test's events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        HttpClientManager.getClient().setThreadPool(new java.util.concurrent.ThreadPoolExecutor(0, 64, 60,
                TimeUnit.SECONDS, new java.util.concurrent.SynchronousQueue<>()) {
            @Override
            public void execute(Runnable request) {
                inFlight.incrementAndGet();
                super.execute(request);
            }

            @Override
            protected void afterExecute(Runnable request, Throwable t) {
                inFlight.decrementAndGet();
            }
        });
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Restarts the backend stand-in on the seed data as edit changes it. */
    protected void serveData(java.util.function.Consumer<JsonObject> edit) throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        edit.accept(data);
        // The server serves files/ beside its data file: the seed's own.
        Path dir = Files.createTempDirectory("data");
        Files.createSymbolicLink(dir.resolve("files"), Paths.get("stubs/server/files").toAbsolutePath());
        Path file = dir.resolve("data.json");
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        server.stop();
        server = BackendServer.start(0, file);
        System.setProperty("onlineconfig.server_url_backup", server.baseUrl());
        System.setProperty("onlineconfig.server_url_test", server.baseUrl());
        System.setProperty("onlineconfig.wx_token_url", server.wxTokenUrl());
    }

    /** Logs in by phone the way the login screen does, with the code the server sent. */
    protected void loginAs(final String phone) throws Exception {
        new ApiClient(app()).requestPhoneCode(phone);
        await(() -> server.state().lastCode(phone) != null);
        new ApiClient(app()).loginWithPhone(phone, server.state().lastCode(phone));
        await(() -> AppPrefs.getInstance(app()).isLoggedIn());
    }

    /** Logs in on the server with the ids WeChat's code exchange would hand the app, skipping WeChat. */
    protected void loginWithWeChatIds(String openId) throws Exception {
        new ApiClient(app()).loginWithOpenId("token-" + openId, openId, "");
        await(() -> AppPrefs.getInstance(app()).isLoggedIn());
    }

    /** Requests the app has sent whose answers have not yet been posted to the main looper. */
    private final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();

    /** Every request sent so far has been answered and its answer handled. */
    protected boolean answered() {
        ShadowLooper.idleMainLooper();
        return inFlight.get() == 0;
    }

    /** Lets the HTTP threads answer and the main looper's clock run until the condition holds. */
    protected void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
        }
        ShadowLooper.idleMainLooper();
    }
}
