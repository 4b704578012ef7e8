/*
 * Drives the upgrade and push-registration flow end to end under Robolectric. Each test publishes
 * a release to the upgrade server, starts a check through the API singleton, and inspects the
 * dialogs, toasts, listener results and intents that follow. setUp clears every static singleton
 * by reflection, so each test builds fresh instances bound to its own application and activity.
 * Background work is awaited with waitFor, which keeps draining the main looper.
 */
package activity.iflytek.com.jinlilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity.iflytek.com.jinlilib.upgrade.DownloadProgressDialog;
import activity.iflytek.com.jinlilib.upgrade.UpgradeDialog;
import activity.iflytek.com.jinlilib.upgrade.UpgradeManager;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.iflytek.ui.HomeActivity;
import com.iflytek.ui.HomeActivityTest;
import com.iflytek.ui.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.ServerHost;
import standin.UpgradeServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class GioneeAPITest {

    private Application app;
    private Activity activity;
    private GioneeAPI api;
    /**
     * Each entry is {state, force as 1 or 0}, appended in the order onCheckUpgradeResult is
     * called, so index 0 holds the first check's result.
     */
    private final List<int[]> results = new ArrayList<>();
    private final UpgradeManager.UpgradeListener listener = new UpgradeManager.UpgradeListener() {
        public void onCancleUpgrade(boolean force) {
        }

        public void onCheckUpgradeResult(int state, boolean force) {
            results.add(new int[] {state, force ? 1 : 0});
        }

        public void onClickUpgrade(boolean force) {
        }
    };

    @Before
    public void setUp() throws Exception {
        // Started before anything else so it is up before any check runs.
        ServerHost.start();
        // The static singletons and the push id are cleared so nothing from an earlier test
        // survives into this one, such as its activity or registration id.
        clear(GioneeAPI.class, "mApi");
        clear(UpgradeManager.class, "instance");
        clear(com.obtatec.appupgrade.common.AppUpgrade.class, "client");
        clear(com.obtatec.pushclient.PushClient.class, "agent");
        GioneeAPI.mRID = null;
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Called after the clears, so getInstance builds a new instance on this test's
        // application.
        api = GioneeAPI.getInstance(app);
        // Upgrade dialogs are expected on the activity registered here; startApp unregisters it to
        // test the no-screen case.
        api.registerVersionCallback(activity);
        UpgradeManager.getInstance(app).addListener(listener);
    }

    @After
    public void tearDown() {
        // Releases the activity registered in setUp.
        api.unregisterVersionCallback();
    }

    @Test
    public void newerVersionShowsDialogAndDownloadsWithProgressThenInstalls() throws Exception {
        // 300 × 1024 bytes is expected to read as 300.0KB in the dialog. The last byte is set to 7
        // so that checking the saved file's tail shows the whole body was written.
        byte[] apk = new byte[300 * 1024];
        apk[apk.length - 1] = 7;
        UpgradeServerStandIn.publish("9.1", false, "修复问题", apk);

        api.checkGioneeUpdate();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(ResourceIds.ViewIds.upgrade_content_tv)).getText().toString();
        // Version 1.0 is the installed one, which the same-version test shows by getting no dialog
        // for 1.0.
        assertTrue(message, message.contains("1.0") && message.contains("9.1") && message.contains("300.0KB")
                && message.contains("修复问题"));

        // Clicking upgrade starts the download. The test then waits until an activity is started
        // for result, which is expected once the download is done.
        dialog.findViewById(ResourceIds.ViewIds.upgrade_btn).performClick();
        ShadowActivity shadow = shadowOf(activity);
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof DownloadProgressDialog);
        // The progress dialog is dismissed but still shows 100%, and its bar's progress equals the
        // byte count, so the bar counts bytes.
        assertFalse(progress.isShowing());
        assertEquals("100%", ((TextView) progress.findViewById(ResourceIds.ViewIds.progress_percent_tv)).getText().toString());
        ProgressBar bar = progress.findViewById(ResourceIds.ViewIds.progress_horizontal);
        assertEquals(apk.length, bar.getProgress());

        // The install intent views the downloaded file as an apk; reading the file at its URI
        // checks the length and the last byte.
        ShadowActivity.IntentForResult install = shadow.getNextStartedActivityForResult();
        assertEquals(1024, install.requestCode);
        assertEquals(Intent.ACTION_VIEW, install.intent.getAction());
        assertEquals("application/vnd.android.package-archive", install.intent.getType());
        byte[] saved = Files.readAllBytes(new File(install.intent.getData().getPath()).toPath());
        assertEquals(apk.length, saved.length);
        assertEquals(7, saved[saved.length - 1]);

        // Files over 21 MB: size*100 must not overflow.
        ((DownloadProgressDialog) progress).updateProgress(30 * 1024 * 1024, 60 * 1024 * 1024);
        // Here 31457280 × 100 = 3145728000, above Integer.MAX_VALUE of 2147483647, and the
        // expected text is 50%.
        assertEquals("50%", ((TextView) progress.findViewById(ResourceIds.ViewIds.progress_percent_tv)).getText().toString());
    }

    @Test
    public void sameVersionShowsNothing() throws Exception {
        // Publishes the version the app already has: the check must still report through the
        // listener but show no dialog or toast.
        UpgradeServerStandIn.publish("1.0", false, "", new byte[10]);

        api.checkGioneeUpdate();
        waitFor(() -> !results.isEmpty());
        assertEquals(2, results.get(0)[0]);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void forcedUpgradeKeepsItsDialogs() throws Exception {
        UpgradeServerStandIn.publish("2.0", true, "必须升级", new byte[64 * 1024]);

        api.checkGioneeUpdate();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        // The force flag arrives as 1 in the listener result.
        assertEquals(1, results.get(0)[1]);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Back does not close a forced upgrade dialog; a hint toast is shown instead.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(ResourceIds.StringIds.force_upgrade_hint), ShadowToast.getTextOfLatestToast());

        dialog.findViewById(ResourceIds.ViewIds.upgrade_btn).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Dialog progress = ShadowDialog.getLatestDialog();
        // Counting toasts before Back shows that Back on the progress dialog adds exactly one
        // toast.
        int toasts = ShadowToast.shownToastCount();
        progress.onBackPressed();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void unreachableServerReportsNetworkError() throws Exception {
        // Points the check at port 1 on loopback, where nothing listens, so the request cannot
        // connect.
        String server = System.getProperty("appupgrade.server");
        System.setProperty("appupgrade.server", "http://127.0.0.1:1");
        try {
            api.checkGioneeUpdate();
            waitFor(() -> !results.isEmpty());
        } finally {
            // Restored in finally so later tests reach the running server even if waitFor times
            // out.
            System.setProperty("appupgrade.server", server);
        }
        // A failed check still reports to the listener, with the same state value 2 as the
        // up-to-date case, and only a toast is shown.
        assertEquals(2, results.get(0)[0]);
        assertEquals(app.getString(ResourceIds.StringIds.network_exception_retry_later), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void stateWithoutContextStillReachesListeners() throws Exception {
        // Clears the singleton from setUp so getInstance(null) makes one with no context; a state
        // change must still reach the listeners added to it.
        clear(UpgradeManager.class, "instance");
        UpgradeManager manager = UpgradeManager.getInstance(null);
        manager.addListener(listener);
        manager.onStateChanged(2, app.getPackageName());
        assertEquals(2, results.get(0)[0]);
    }

    @Test
    public void ridIsReadOrRegistrationAsked() throws Exception {
        // With no id stored yet, the call asks for registration by starting the REGISTER service
        // with the package name as an extra.
        api.checkPushRid(app);
        Intent register = shadowOf(app).getNextStartedService();
        assertNotNull(register);
        assertEquals("com.obtatec.cloud.intent.REGISTER", register.getAction());
        assertEquals(app.getPackageName(), register.getStringExtra("packagename"));
        assertNull(GioneeAPI.mRID);

        // The reply is broadcast to this package with resultcode 1 and an id. The main looper is
        // idled so the receiver runs before the second call.
        Intent registered = new Intent("com.obtatec.cloud.intent.REGISTRATION").setPackage(app.getPackageName());
        registered.putExtra("resultcode", 1);
        registered.putExtra("registration_id", "0123456789abcdef");
        app.sendBroadcast(registered);
        shadowOf(Looper.getMainLooper()).idle();

        // With the id now stored, the call fills mRID and starts no further service.
        api.checkPushRid(app);
        assertEquals("0123456789abcdef", GioneeAPI.mRID);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void newerVersionFoundAtStartShowsOnTheHome() throws Exception {
        UpgradeServerStandIn.publish("9.2", false, "新功能", new byte[10]);
        // The check runs from the splash while no screen holds the callback; the dialog is
        // expected to appear on the home screen once it is built.
        startApp();
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void cancelledForcedUpgradeClosesTheScreens() throws Exception {
        UpgradeServerStandIn.publish("2.0", true, "必须升级", new byte[10]);
        HomeActivity home = startApp();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // After two clicks on cancel of the forced dialog and a looper run, both the home screen
        // and the test activity are finishing.
        dialog.findViewById(ResourceIds.ViewIds.cancel_btn).performClick();
        dialog.findViewById(ResourceIds.ViewIds.cancel_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
        assertTrue(activity.isFinishing());
    }

    /** Starts the app at its splash, no screen holding the version callback, and opens the home it opens. */
    private HomeActivity startApp() throws Exception {
        // With no registered screen, the splash's check must not show a dialog, which the
        // assertion below confirms.
        api.unregisterVersionCallback();
        HomeActivityTest.bindPlayerService();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> !results.isEmpty());
        assertNull(ShadowDialog.getLatestDialog());
        // Moves the main looper's clock on 1.5 s so the splash's delayed launch runs. The intent
        // it started is then used to build the home screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 500 rounds of 20 ms, about 10 s in all. Each round idles the main looper so
        // work posted from background threads runs before the next check.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checks once more, so a condition met on the last round still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static void clear(Class<?> cls, String field) throws Exception {
        // Works only for static fields, because set(null, ...) targets no instance; setAccessible
        // lets it write private fields.
        java.lang.reflect.Field f = cls.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }
}
