/*
 * Tests the upgrade screen against the served data. In the first test, a forced upgrade found when
 * the app starts downloads the package and hands it to the installer as a content URI. Other tests
 * check that a download that is not the app's package is refused, that the offer dialog outlives a
 * pause-to-resume cycle, and that an equal version is reported up to date. Each test waits for the
 * screen's alert dialog and reads its message. The forced test makes the package manager report
 * the installed app and the download under the same release certificate, and the @After hook turns
 * StrictMode's file-URI death back off.
 */
package com.fenrevex.hermione.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.StrictMode;

import com.fenrevex.hermione.AppTestCase;
import com.fenrevex.hermione.R;
import com.fenrevex.hermione.helper.FileStorage;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class UpgradeActivityTest extends AppTestCase {
    // The package the build makes and the stand-in serves.
    private static final File SERVED = new File("stubs/server/files/hermione-2.1.0.apk");

    /**
     * Runs after each test, putting file-URI exposure back to no death for the next test. The
     * method is hidden from the SDK's public API, so it is called by reflection.
     */
    @After
    public void deviceDefaults() throws Exception {
        StrictMode.class.getMethod("disableDeathOnFileUriExposure").invoke(null);
    }

    /** The certificate in a package's JAR signature block. */
    private static Signature signerOf(File apk) throws Exception {
        try (ZipFile zip = new ZipFile(apk)) {
            ZipEntry block = zip.stream().filter(e -> e.getName().matches("META-INF/.*\\.RSA")).findFirst().get();
            try (InputStream in = zip.getInputStream(block)) {
                return new Signature(CertificateFactory.getInstance("X.509").generateCertificates(in).iterator().next().getEncoded());
            }
        }
    }

    /**
     * Waits for the screen's first alert dialog, either the offer or the up-to-date message,
     * before any test reads it.
     */
    private UpgradeActivity startAsTheCodeDoes(Intent intent) throws Exception {
        UpgradeActivity screen = Robolectric.buildActivity(UpgradeActivity.class, intent).setup().get();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return screen;
    }

    private static String shownMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void aForcedUpgradeDownloadsTheSignedPackageAndHandsItToTheInstaller() throws Exception {
        serveData(data -> data.getAsJsonObject("latest").addProperty("minVersion", "1.0.0"));
        // The device's part: Android 7+ stops file:// URIs leaving an app that targets 24+, and
        // the installed app is signed with the release key the build made.
        StrictMode.class.getMethod("enableDeathOnFileUriExposure").invoke(null);
        PackageManager pm = app().getPackageManager();
        // The release keystore's certificate becomes the installed app's only signature.
        KeyStore release = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("target/upgrade/release.jks")) {
            release.load(in, "hermione".toCharArray());
        }
        shadowOf(pm).getInternalMutablePackageInfo(app().getPackageName()).signatures =
                new Signature[]{new Signature(release.getCertificate("hermione").getEncoded())};
        // The host parses the package's manifest but can't verify a v2/v3 signature (README), so
        // its package manager reports the download as the served package under the signer of its
        // signature block.
        PackageInfo archive = pm.getPackageArchiveInfo(SERVED.getPath(), 0);
        assertEquals("2.1.0", archive.versionName);
        archive.signatures = new Signature[]{signerOf(SERVED)};
        // The download's location comes from FileStorage. Its archive info is registered for that
        // path, and its bytes are compared with the served package below.
        File download = new FileStorage().getExternalFile("\u5fae\u64ad\u5708-\u76f8\u518c", "Hermione.apk");
        shadowOf(pm).setPackageArchiveInfo(download.getAbsolutePath(), archive);

        Robolectric.buildActivity(MainActivity.class).setup();
        Intent forced = null;
        // Polls up to 200 times, skipping other started activities until one for UpgradeActivity
        // appears. If none does, forced is the last intent read, which may be null.
        for (int i = 0; i < 200 && (forced == null || !forced.getComponent().getClassName().equals(UpgradeActivity.class.getName())); i++) {
            await(() -> true);
            forced = shadowOf(app()).getNextStartedActivity();
        }
        UpgradeActivity screen = startAsTheCodeDoes(forced);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("\u53d1\u73b0\u65b0\u7248\u672c 2.1.0", shadowOf(offer).getTitle().toString());
        assertEquals("\u6447\u4e00\u6447\u62a2\u5355\u66f4\u5feb\n\u4fee\u590d\u82e5\u5e72\u95ee\u9898\n", shownMessage());
        // Accepting the offer starts the download. The test waits for the screen to finish before
        // checking the result.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> screen.isFinishing());

        assertEquals(100, screen.progressBar.getProgress());
        assertArrayEquals(Files.readAllBytes(SERVED.toPath()), Files.readAllBytes(download.toPath()));
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void aFileThatIsNotThisAppsPackageIsRefused() throws Exception {
        // Pointing apk at an HTML page makes the download something other than a package.
        serveData(data -> data.getAsJsonObject("latest").addProperty("apk", "page.html"));
        UpgradeActivity screen = startAsTheCodeDoes(new Intent(app(), UpgradeActivity.class));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> shownMessage().startsWith("\u5b89\u88c5\u5305\u5f02\u5e38"));
        // The refusal must be the upgrade_failure_file_abnormal text, and no installer may have
        // been started.
        assertEquals(screen.getString(R.string.upgrade_failure_file_abnormal), shownMessage());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void theOfferIsStillThereWhenTheUserComesBack() throws Exception {
        ActivityController<UpgradeActivity> controller = Robolectric.buildActivity(UpgradeActivity.class).setup();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        // Leaving the screen and coming back must keep the same dialog object showing.
        controller.pause().stop().restart().start().resume();
        assertTrue(offer.isShowing());
    }

    @Test
    public void theSameVersionIsUpToDate() throws Exception {
        // Serves version 0.4.72, which the test expects to equal the installed version. Confirming
        // the up-to-date message then finishes the screen.
        serveData(data -> data.getAsJsonObject("latest").addProperty("version", "0.4.72"));
        UpgradeActivity screen = startAsTheCodeDoes(new Intent(app(), UpgradeActivity.class));
        assertEquals(screen.getString(R.string.upgrade_msg_up_to_date), shownMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> screen.isFinishing());
        assertTrue(screen.isFinishing());
    }
}
