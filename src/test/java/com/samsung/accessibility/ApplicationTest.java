/*
 * Checks the application's start and its memory trimming under Robolectric. The first test follows
 * status logging from its unique weekly work, through the network constraint, to one analytics log
 * per collector, matching logcat entries by prefix and polling with waitFor because work and
 * logging finish later. The second drives onTrimMemory level by level and watches the cache
 * directory.
 */
package com.samsung.accessibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;

import androidx.work.NetworkType;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.constraints.trackers.NetworkStateTracker;
import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.model.WorkSpec;

import com.samsung.accessibility.logging.StatusLoggingProvider;
import com.samsung.accessibility.logging.StatusLoggingWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

/** The application's start (analytics configuration, weekly status logging) and memory trim. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {
    private final AccessibilitySettingsApplication app =
            (AccessibilitySettingsApplication) RuntimeEnvironment.getApplication();

    @Test
    public void startConfiguresAnalyticsAndWeeklyStatusLoggingSendsEveryCollector() throws Exception {
        // status_mono_audio is expected to read 1 further down after this write.
        Settings.System.putInt(app.getContentResolver(), "master_mono", 1);
        // Waits until any setConfiguration log appears, then requires this exact one.
        assertTrue(waitFor(() -> analytics("setConfiguration"), logs -> !logs.isEmpty())
                .contains("setConfiguration com.samsung.accessibility: trackingId=YOUR_TRACKING_ID"
                        + ", version=95, autoDeviceId=true"));
        final List<WorkInfo> works = waitFor(() -> WorkManager.getInstance(app)
                .getWorkInfosForUniqueWork("A11y_StatusLogging").get(), list -> !list.isEmpty());
        assertEquals(1, works.size());
        assertEquals(WorkInfo.State.ENQUEUED, works.get(0).getState());
        // Reads the stored WorkSpec on a pool thread and blocks on the result.
        final WorkSpec spec = CompletableFuture.supplyAsync(() -> WorkManagerImpl
                .getInstance(app).getWorkDatabase().workSpecDao()
                .getWorkSpec(works.get(0).getId().toString())).get();
        assertEquals(StatusLoggingWorker.class.getName(), spec.workerClassName);
        assertEquals(TimeUnit.DAYS.toMillis(7), spec.intervalDuration);
        assertEquals(NetworkType.UNMETERED, spec.constraints.getRequiredNetworkType());
        // Nothing is sent while the work waits for its unmetered network, which the test has not
        // yet provided.
        assertTrue(analytics("sendLog").isEmpty());

        // The watch joins Wi-Fi, and the host reports the new network to WorkManager's tracker.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        final NetworkStateTracker network = Trackers.getInstance(app,
                WorkManagerImpl.getInstance(app).getWorkTaskExecutor()).getNetworkStateTracker();
        // Feeding the tracker its initial state reads the Wi-Fi network just set on the shadow and
        // passes it to the constraint listeners, so the work can run.
        network.setState(network.getInitialState());
        final List<String> expected = new ArrayList<>();
        // Each collector is run here against the same application, so expected holds one sendLog
        // line per collector with its resource name and current value.
        StatusLoggingProvider.getStatusLoggingMap().forEach((key, value) -> expected.add(
                "sendLog {" + app.getString(key) + "=" + value.execute(app) + "}"));
        assertTrue(expected.contains("sendLog {status_mono_audio=1}"));
        // Waits until at least as many logs as collectors have arrived, or about ten seconds pass.
        final List<String> sent = waitFor(() -> analytics("sendLog"),
                logs -> logs.size() >= expected.size());
        // Sets ignore the send order; the size check catches extra or repeated sends.
        assertEquals(Set.copyOf(expected), Set.copyOf(sent));
        assertEquals(expected.size(), sent.size());
    }

    @Test
    public void trimMemoryDeletesTheCacheOnlyFromRunningCriticalToUiHidden() throws Exception {
        final File cache = app.getCacheDir();
        // Each of these levels is below RUNNING_CRITICAL (15) or above UI_HIDDEN (20), and each
        // must leave the cache in place.
        for (int level : new int[] {5, 10, 40, 60, 80}) {
            assertTrue(cacheFile().exists());
            app.onTrimMemory(level);
            assertTrue(String.valueOf(level), cache.exists());
        }
        for (int level : new int[] {ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL,
                ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN}) {
            // cacheFile recreates the directory that the previous level deleted.
            assertTrue(cacheFile().exists());
            app.onTrimMemory(level);
            assertFalse(String.valueOf(level), cache.exists());
        }
    }

    private File cacheFile() throws Exception {
        final File dir = new File(app.getCacheDir(), "images");
        dir.mkdirs();
        final File file = new File(dir, "a.png");
        file.createNewFile();
        return file;
    }

    private static List<String> analytics(String prefix) {
        final List<String> logs = new ArrayList<>();
        ShadowLog.getLogsForTag("SamsungAnalytics").stream()
                .filter(item -> item.msg.startsWith(prefix)).forEach(item -> logs.add(item.msg));
        return logs;
    }

    /**
     * Calls the supplier up to 101 times, 100 ms apart, idling the main looper before each retry,
     * and returns the last value even if done never held, leaving the caller's assertion to fail.
     */
    private static <T> T waitFor(Callable<T> supplier, Predicate<T> done) throws Exception {
        T value = supplier.call();
        for (int i = 0; i < 100 && !done.test(value); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            value = supplier.call();
        }
        return value;
    }
}
