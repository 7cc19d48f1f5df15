package com.samsung.accessibility.broadcast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.samsung.accessibility.core.datalayer.DataLayerUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 14's broadcasts, delivered to the manifest's receivers as the platform does. The data
 * layer's host is absent, so each item's put fails and the app logs its path: that log shows what
 * was sent.
 */
@RunWith(RobolectricTestRunner.class)
public class BroadcastTest {
    private static final String ACTION = "com.samsung.accessibility.action.";
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void bootSendsEveryItem() throws Exception {
        final List<String> all = new ArrayList<>();
        for (String itemClass : DataLayerUtil.DATA_ITEM_KEYS) {
            all.add("/accessibility/" + DataLayerUtil.createInstance(app, itemClass).getItemKey());
        }
        all.sort(null);
        assertEquals(19, all.size());
        assertEquals(all, deliver(19, new Intent(Intent.ACTION_BOOT_COMPLETED)));
    }

    @Test
    public void localeChangeSendsTheListsOnly() throws Exception {
        assertEquals(List.of("/accessibility/color_lens_color_type_list",
                        "/accessibility/vibration_watch_type_list"),
                deliver(2, new Intent(Intent.ACTION_LOCALE_CHANGED)));
    }

    @Test
    public void accessibilityManagerChangesResendTheirItem() throws Exception {
        final Intent task = new Intent(ACTION + "EXCLUSIVE_TASK_CHANGED");
        // Unknown, empty and missing tasks come first: they send nothing.
        assertEquals(List.of("/accessibility/color_lens_enabled", "/accessibility/grayscale",
                        "/accessibility/mute_all_sound", "/accessibility/talkback"),
                deliver(4, new Intent(task).putExtra("task", "unknown_task"),
                        new Intent(task).putExtra("task", ""), new Intent(task),
                        new Intent(ACTION + "ENABLED_SERVICES_CHANGED"),
                        new Intent(task).putExtra("task", "all_sound_off"),
                        new Intent(task).putExtra("task", "color_lens_switch"),
                        new Intent(task).putExtra("task", "accessibility_display_daltonizer_enabled")));
    }

    /**
     * Broadcasts the intents and returns the paths of the items sent, sorted, once the expected
     * number has failed at the absent host (bounded; nothing is awaited on the main thread).
     */
    private List<String> deliver(int expected, Intent... intents) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowLog.clear();
        for (Intent intent : intents) {
            app.sendBroadcast(intent);
        }
        final long end = System.currentTimeMillis() + 20_000;
        while (sent().size() < expected && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Thread.sleep(200);
        return sent();
    }

    private static List<String> sent() {
        shadowOf(Looper.getMainLooper()).idle();
        final List<String> paths = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("A11yData")) {
            if (item.type == Log.ERROR && item.msg.startsWith("sendDataItem failed.  uri : ")) {
                paths.add(item.msg.substring("sendDataItem failed.  uri : ".length()));
            }
        }
        paths.sort(null);
        return paths;
    }
}
