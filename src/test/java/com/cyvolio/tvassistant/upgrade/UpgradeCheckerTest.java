/*
 * Runs UpgradeChecker.checkUpgrade from a MainActivity against a CloudServer used as proxy and
 * checks the outcome: a TwoButtonDialog offering version 2.0, a toast when nothing newer is found,
 * or a non-cancellable forced dialog. start clears the static UpgradeChecker.upgradeDialog and
 * UpgradeWorker.instance so nothing from an earlier test carries over, and reports external
 * storage as mounted. Results arrive asynchronously, so the helpers sleep and idle the main looper
 * in rounds. Accepting the offer is followed through to the installer intent, whose data must be a
 * real apk file, and to a notification with id 10000.
 */
package com.cyvolio.tvassistant.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.cyvolio.stubs.cloud.CloudServer;
import com.cyvolio.tvassistant.MainActivity;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.ui.TwoButtonDialog;

import java.io.File;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The phone app's upgrade check against the cloud stand-in's newUpgradeApp, and the download. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeCheckerTest {

    private CloudServer cloud;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        cloud = new CloudServer(0).start().useAsProxy();
        // These statics outlive a test, so each test starts with no dialog and no worker.
        UpgradeChecker.upgradeDialog = null;
        UpgradeWorker.instance = null;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // get() without setup returns the activity without running its lifecycle callbacks.
        activity = Robolectric.buildActivity(MainActivity.class).get();
    }

    @After
    public void stop() {
        cloud.stop();
    }

    /**
     * Sets the version code the package manager reports for this app, which the check compares
     * with the version the server offers.
     */
    private static void installedVersion(int versionCode) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).setLongVersionCode(versionCode);
    }

    /**
     * The 20 ms sleep lets background threads progress; the idle then runs whatever they posted to
     * the main looper.
     */
    private static void settle() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TwoButtonDialog upgradeDialog() throws InterruptedException {
        // Up to 250 rounds of at least 20 ms each, so at least about 5 s before giving up.
        for (int i = 0; i < 250 && ShadowDialog.getLatestDialog() == null; i++) {
            settle();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TwoButtonDialog && dialog.isShowing());
        return (TwoButtonDialog) dialog;
    }

    private static String content(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.dlg_content)).getText().toString();
    }

    @Test
    public void newerVersionIsOfferedAndItsApkGoesToTheInstaller() throws Exception {
        new UpgradeChecker(activity).checkUpgrade(false, false);
        TwoButtonDialog dialog = upgradeDialog();
        assertTrue(content(dialog).contains("2.0"));
        assertTrue(content(dialog).contains("新版本：更快地连接盒子"));
        // A normal offer ends with the common upgrade text, whereas the forced test expects the
        // force text.
        assertTrue(content(dialog).endsWith(activity.getString(R.string.upgrade_common)));

        // The right button accepts the upgrade and starts the download.
        dialog.findViewById(R.id.dlg_right_btn).performClick();
        Intent install = null;
        for (int i = 0; i < 250 && install == null; i++) {
            settle();
            install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The intent's data is a local file; it opening as a zip with an AndroidManifest.xml shows
        // the whole apk was downloaded.
        ZipFile apk = new ZipFile(new File(install.getData().getPath()));
        assertNotNull(apk.getEntry("AndroidManifest.xml"));
        apk.close();
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(10000));
    }

    @Test
    public void sameVersionShowsNoDialog() throws Exception {
        // With version code 2 installed the check finds nothing newer, so it shows a toast and no
        // dialog.
        installedVersion(2);
        new UpgradeChecker(activity).checkUpgrade(false, false);
        for (int i = 0; i < 250 && ShadowToast.getTextOfLatestToast() == null; i++) {
            settle();
        }
        assertEquals(activity.getString(R.string.noUpgradeVersion), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void forcedUpgradeShowsInQuietTimeAndItsCancelLeavesTheApp() throws Exception {
        // Version 0 makes the offer newer, and lastTime set to now is in the showDiag preferences
        // the forced check runs against.
        installedVersion(0);
        activity.getSharedPreferences("showDiag", Context.MODE_PRIVATE).edit()
                .putLong("lastTime", System.currentTimeMillis()).commit();
        new UpgradeChecker(activity).checkUpgrade(true, false);
        TwoButtonDialog dialog = upgradeDialog();
        assertTrue(content(dialog).endsWith(activity.getString(R.string.upgrade_force)));
        // The forced dialog cannot be dismissed by cancelling it.
        assertFalse(shadowOf(dialog).isCancelable());

        // In the forced dialog the left button finishes the activity.
        dialog.findViewById(R.id.dlg_left_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
