/*
 * Runs the updater's MVMNotificationService with Robolectric directly, with no screens involved.
 * start() builds an ACTION_NOTIFICATION_CONTROL intent carrying a download URL, a local APK path
 * and an icon, then creates the service and delivers the intent. The download runs alongside the
 * test, so runUntil alternates main-looper idling with short real sleeps until a check holds or
 * time runs out. The tests then inspect notifications, the install activity and the file on disk,
 * and the last one calls onStartCommand itself to read the restart mode.
 */
package com.albenia.newspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.albenia.newspaper.start.Host;
import com.jaltebex.android.netlib.version.MVMNotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.time.Duration;

/** The updater's notification service: download with a progress notification, then install. */
@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow of the app's notification manager, which lists the notifications that are still
     * posted.
     */
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    private void start(String url, File apk) {
        Intent intent = new Intent(MVMNotificationService.ACTION_NOTIFICATION_CONTROL)
                .putExtra(MVMNotificationService.PARAMS_DOWNLOAD_URL, url)
                .putExtra(MVMNotificationService.PARAMS_LOCAL_APKPATH, apk.getPath())
                .putExtra(MVMNotificationService.PARAMS_APP_ICON, R.drawable.icon_logo);
        // create() then startCommand(0, 1) runs onCreate and onStartCommand with flags 0 and
        // startId 1.
        Robolectric.buildService(MVMNotificationService.class, intent).create().startCommand(0, 1);
    }

    /** Runs the main looper and the clock for up to the given time, until the check holds. */
    private boolean runUntil(double seconds, java.util.concurrent.Callable<Boolean> check) throws Exception {
        // The deadline is wall-clock time: idleFor advances the looper's own clock, while the 50
        // ms sleep is what gives the download real time to progress.
        long end = System.currentTimeMillis() + Math.round(seconds * 1000);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            if (check.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        // Returns false after the deadline; each caller decides whether that fails the test.
        return false;
    }

    @Test
    public void downloadsWithProgressThenAsksToInstall() throws Exception {
        File apk = new File(app.getCacheDir(), "update.apk");
        start(Host.server().baseUrl() + "/download/newsapp-1.0.0.1.apk", apk);
        // The progress notification is posted during start, before any waiting.
        Notification progress = notifications.getAllNotifications().get(0);
        assertEquals("正在下载云帆应用", progress.extras.getString(Notification.EXTRA_TITLE));
        // The install screen is only started once the download ends; peek leaves it queued for the
        // next line.
        assertTrue(runUntil(20, () -> shadowOf(app).peekNextStartedActivity() != null));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent must point to the path given in the start intent.
        assertEquals(apk.getPath(), install.getData().getPath());
        // The file must hold 96 × 1024 = 98304 bytes, the full download.
        assertEquals(96 * 1024, apk.length());
        // The progress notification is removed once the download completes.
        assertEquals(0, notifications.size());
    }

    @Test
    public void aFailedDownloadClearsItsNotificationForGood() throws Exception {
        File apk = new File(app.getCacheDir(), "missing.apk");
        start(Host.server().baseUrl() + "/no-such-file.apk", apk);
        // A check that never holds makes this run the full 3 seconds, giving the failed request
        // time to finish.
        runUntil(3, () -> false);
        assertEquals(0, notifications.size());
        // No install screen is started after a failed download.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aKilledDownloadIsNotRestartedWithoutItsIntent() {
        // The service is created but never started, so onStartCommand can be called by hand and
        // its result read.
        MVMNotificationService service = Robolectric.buildService(MVMNotificationService.class).create().get();
        Intent intent = new Intent(MVMNotificationService.ACTION_NOTIFICATION_CONTROL)
                .putExtra(MVMNotificationService.PARAMS_DOWNLOAD_URL, Host.server().baseUrl() + "/no-such-file.apk")
                .putExtra(MVMNotificationService.PARAMS_LOCAL_APKPATH, new File(app.getCacheDir(), "gone.apk").getPath());
        // START_NOT_STICKY means the system does not recreate the service, with a null intent,
        // after killing it.
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(intent, 0, 1));
    }
}
