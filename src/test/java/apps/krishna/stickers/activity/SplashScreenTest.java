/*
 * Robolectric tests of the launcher screen's flow: asking for storage permission, checking the
 * network, fetching chek.json, storing its values, downloading ks.json to external storage when it
 * is missing or newer, then starting MainActivity once. Each test serves files from a temporary
 * folder through ConfigServer and points SplashScreen.serverUrl at that server before launching.
 * The requests run on other threads, so the helpers step the main looper in small slices until an
 * activity starts or a dialog shows, then idle further. Permission is either granted before launch
 * or played through the prompt, rationale and settings paths.
 */
package apps.krishna.stickers.activity;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.view.WindowManager;

import apps.krishna.stickers.utlity.AppSettings;
import apps.krishna.stickers.utlity.MyApplication;

import com.sun.net.httpserver.HttpServer;

import configserver.ConfigServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    /**
     * Holds the files the server hands out; JUnit makes a fresh folder for each test and deletes
     * it afterwards.
     */
    @Rule
    public TemporaryFolder served = new TemporaryFolder();
    private HttpServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private File dataFile;

    @Before
    public void startServer() throws Exception {
        // ConfigServer binds port 0, which picks a free port, so the URL below is built from the
        // port actually bound.
        server = ConfigServer.start(served.getRoot().toPath());
        // Must be set before launch() so the fetch goes to this server; the field is static and
        // would carry over between tests, so each test sets it again here.
        SplashScreen.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        dataFile = new File(MyApplication.getInstance().getStorageDirectory(), MyApplication.getInstance().getDataFileName());
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, without waiting for exchanges still in progress.
        server.stop(0);
    }

    private static void write(Path file, String text) throws Exception {
        // Parent folders are made first, so the data file can be written even before the Stickers
        // folder exists.
        Files.createDirectories(file.getParent());
        Files.write(file, text.getBytes(StandardCharsets.UTF_8));
    }

    private void serveConfig(String updated) throws Exception {
        // The config carries updated as a JSON string: serveConfig("4") gives {"full_screen":
        // "yes", "updated": "4"} and a ks.json reading "stickers 4", so a test can tell which
        // version reached the disk.
        write(served.getRoot().toPath().resolve("chek.json"), "{\"full_screen\": \"yes\", \"updated\": \"" + updated + "\"}");
        write(served.getRoot().toPath().resolve("ks.json"), "stickers " + updated);
    }

    /** Starts the manifest's launcher activity, as the device would. */
    private SplashScreen launch() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Resolves the launcher from the manifest, so the test also checks that SplashScreen is
        // the launcher; asSubclass throws a ClassCastException otherwise.
        Class<?> launcher = Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume and makes it visible, so
        // whatever the screen does on launch has already run when this returns.
        return (SplashScreen) Robolectric.buildActivity(launcher.asSubclass(SplashScreen.class), intent).setup().get();
    }

    private SplashScreen launchGranted() throws Exception {
        // Granting before launch means no prompt, so the screen is expected to go straight on to
        // the network check and fetch.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        return launch();
    }

    /** Runs the main looper in short steps while other threads work, as long as waiting holds (500 steps at most). */
    private static void idleMainLooperWhile(BooleanSupplier waiting) throws Exception {
        // At 500 steps of 50 ms simulated time plus a 10 ms real sleep each, the wait gives up
        // after roughly 5 s of real time, so a broken flow fails on its assertions instead of
        // hanging.
        for (int i = 0; i < 500 && waiting.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The real sleep gives the worker threads time to progress; idleFor only runs what has
            // been posted to the main looper.
            Thread.sleep(10);
        }
    }

    /** Runs the main looper while Volley works, until something starts or a dialog shows, then past the splash delay. */
    private static void settle(SplashScreen splash) throws Exception {
        // Stops at the first started activity or any dialog, covering both success and the Info
        // dialog; peekNextStartedActivity leaves the intent in place for later assertions.
        idleMainLooperWhile(() -> shadowOf(splash).peekNextStartedActivity() == null
                && ShadowAlertDialog.getLatestAlertDialog() == null);
        // Then moves 3 s further, so a start the screen posts with a delay also runs, and a second
        // start would be caught by assertMainActivityStartedOnce.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Asserts that MainActivity was started exactly once. */
    private static void assertMainActivityStartedOnce(SplashScreen splash) {
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity removes the intent it returns, so any further intent here would
        // mean a second start.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    private static void clickPositive(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The framework dialog passes button clicks through a Handler message, so the listener
        // only runs once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertInfoDialogClosesTheScreen(SplashScreen splash) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Info", shadowOf(dialog).getTitle());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("No Internet connection."));
        clickPositive(dialog);
        // The positive button of the Info dialog is expected to end the screen.
        assertTrue(splash.isFinishing());
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void startsFullScreenOnItsLayout() throws Exception {
        SplashScreen splash = launch();
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertNull(splash.getActionBar());
        assertEquals(1, ((ViewGroup) splash.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void permissionPromptThenGrantGoesOnToFetch() throws Exception {
        serveConfig("1");
        SplashScreen splash = launch();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // 100 is the request code the screen is expected to use; the result below is delivered
        // with the same code.
        assertEquals(100, request.requestCode);
        assertArrayEquals(new String[] {WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // The screen is expected to record, in the permissionStatus preferences, that it has asked
        // for this permission.
        assertTrue(app.getSharedPreferences("permissionStatus", Context.MODE_PRIVATE).getBoolean(WRITE_EXTERNAL_STORAGE, false));

        // requestPermissions goes through startActivityForResult, so Robolectric records the
        // prompt as a started activity; clearing it keeps assertMainActivityStartedOnce from
        // seeing it first.
        shadowOf(splash).clearNextStartedActivities(); // the system prompt
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // The result is delivered by hand after granting, so a later checkSelfPermission agrees
        // with it.
        splash.onRequestPermissionsResult(100, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        settle(splash);
        assertMainActivityStartedOnce(splash);
    }

    @Test
    public void rationaleDialogGrantRequestsAgain() throws Exception {
        // With the rationale flag set, the screen is expected to explain first and request nothing
        // until the dialog's positive button is pressed.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        SplashScreen splash = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Krishna Sticker Need Permissions", shadowOf(dialog).getTitle());
        assertNull(shadowOf(splash).getLastRequestedPermission());
        clickPositive(dialog);
        assertEquals(100, shadowOf(splash).getLastRequestedPermission().requestCode);
    }

    @Test
    public void denialAfterThePromptLeadsToTheSettingsDialog() throws Exception {
        SplashScreen splash = launch();
        // splash.permissions is the array the screen asks for, so the denial matches its own
        // request.
        splash.onRequestPermissionsResult(100, splash.permissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Unable to get Permission", ShadowToast.getTextOfLatestToast());

        clickPositive(ShadowAlertDialog.getLatestAlertDialog());
        ShadowActivity.IntentForResult settings = shadowOf(splash).getNextStartedActivityForResult();
        // 101 is the code expected for the settings round trip;
        // backFromSettingsWithThePermissionFetches sends the same code back.
        assertEquals(101, settings.requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:apps.krishna.stickers", settings.intent.getDataString());
        assertEquals("Go to Permissions to Grant READ YOUR STORAGE Data", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backFromSettingsWithThePermissionFetches() throws Exception {
        serveConfig("1");
        SplashScreen splash = launch();
        shadowOf(splash).clearNextStartedActivities(); // the system prompt
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // Simulates the return from the app's settings page with code 101 after storage was
        // granted there; the screen is expected to check again and fetch.
        shadowOf(splash).callOnActivityResult(101, Activity.RESULT_OK, null);
        settle(splash);
        assertMainActivityStartedOnce(splash);
    }

    @Test
    public void noNetworkShowsTheInfoDialog() throws Exception {
        // A null active network is what NetworkUtil.isNetworkAvailable treats as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashScreen splash = launchGranted();
        assertInfoDialogClosesTheScreen(splash);
        // No settle is needed, since the dialog is expected right after launch; nothing may be
        // started.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void fetchStoresTheConfigDownloadsTheMissingFileAndOpensMainActivityOnce() throws Exception {
        // Nothing is stored beforehand, so the recorded version is 0 and the file is absent; both
        // values and the download are expected afterwards.
        serveConfig("4");
        SplashScreen splash = launchGranted();
        settle(splash);
        assertEquals("yes", app.getSharedPreferences("AppSettings", Context.MODE_PRIVATE).getString("full_screen", null));
        // full_screen is kept as the string "yes", while the string "4" is expected as the int 4.
        assertEquals(4, AppSettings.getUpdatedVersion());
        assertEquals("stickers 4", read(dataFile));
        assertMainActivityStartedOnce(splash);
    }

    @Test
    public void newerVersionReplacesTheFile() throws Exception {
        AppSettings.setUpdatedVersion(3);
        // Version 3 is on disk and 4 is served; since 4 is greater than 3, the file is expected to
        // be replaced and the number raised.
        write(dataFile.toPath(), "stickers 3");
        serveConfig("4");
        SplashScreen splash = launchGranted();
        settle(splash);
        assertEquals("stickers 4", read(dataFile));
        assertEquals(4, AppSettings.getUpdatedVersion());
        assertMainActivityStartedOnce(splash);
    }

    @Test
    public void presentFileIsKeptWhenNotNewerAndTheFirstVersionIsAdopted() throws Exception {
        // A file is present but no version is recorded, so getUpdatedVersion gives 0; the test
        // expects the file kept unchanged and 4 adopted as the version.
        write(dataFile.toPath(), "stickers 0");
        serveConfig("4");
        SplashScreen splash = launchGranted();
        settle(splash);
        assertEquals("stickers 0", read(dataFile));
        assertEquals(4, AppSettings.getUpdatedVersion());
        assertMainActivityStartedOnce(splash);
    }

    @Test
    public void failedDownloadLeavesNoFileSoTheNextStartDownloadsAgain() throws Exception {
        serveConfig("4");
        // Without ks.json, ConfigServer answers 404 for the download while chek.json is still
        // served.
        Files.delete(served.getRoot().toPath().resolve("ks.json"));
        SplashScreen first = launchGranted();
        settle(first);
        // The failed download must leave no file, partial or empty, so the next start finds it
        // missing.
        assertFalse(dataFile.exists());

        // Clears whatever the first screen started, so it cannot be mistaken for the second run's
        // start.
        shadowOf(first).clearNextStartedActivities();
        // The same version is served again, so only the missing file can cause the second
        // download.
        serveConfig("4");
        SplashScreen splash = launchGranted();
        settle(splash);
        assertEquals("stickers 4", read(dataFile));
    }

    @Test
    public void theDownloadDoesNotHoldTheMainThread() throws Exception {
        serveConfig("4");
        CountDownLatch requested = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        // For /ks.json this handler takes precedence over the folder handler at /, because the
        // longest matching path wins; it signals when the request arrives and holds the reply
        // until release, waiting at most 5 s.
        server.createContext("/ks.json", exchange -> {
            requested.countDown();
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            byte[] body = "stickers 4".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        SplashScreen splash = launchGranted();
        // Idles until the request reaches the server, which shows the main looper keeps running
        // while the download waits.
        idleMainLooperWhile(() -> requested.getCount() > 0);
        // The file is expected to exist but still be empty while the reply is held.
        assertEquals("", read(dataFile)); // the main looper runs on while ks.json is on its way
        release.countDown();
        settle(splash);
        assertEquals("stickers 4", read(dataFile));
        assertMainActivityStartedOnce(splash);
    }

    @Test
    public void failedRequestShowsTheInfoDialogAndStartsNothing() throws Exception {
        // serveConfig is not called, so chek.json answers 404 and the fetch fails.
        SplashScreen splash = launchGranted();
        settle(splash);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertInfoDialogClosesTheScreen(splash);
    }
}
