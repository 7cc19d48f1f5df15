/*
 * Sends platform and app broadcasts through the application so the manifest's receivers handle
 * them, then works out which data items were sent from the "A11yData" log. deliver() drains
 * pending work and clears the log before sending, so startup logging is not counted, and it
 * returns sorted paths so delivery order never matters.
 */
package com.samsung.accessibility.broadcast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.samsung.accessibility.core.datalayer.DataLayerUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The data layer's broadcasts, delivered to the manifest's receivers as the platform does. The
 * app logs the path of each item whose put succeeds: that log shows what was sent.
 */
@RunWith(RobolectricTestRunner.class)
public class BroadcastTest {
    /**
     * Prefix of the app's own broadcast actions.
     */
    private static final String ACTION = "com.samsung.accessibility.action.";
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void bootSendsEveryItem() {
        final List<String> all = new ArrayList<>();
        // The expected list is built from DATA_ITEM_KEYS: the key of each item, prefixed with
        // "/accessibility/".
        for (String itemClass : DataLayerUtil.DATA_ITEM_KEYS) {
            all.add("/accessibility/" + DataLayerUtil.createInstance(app, itemClass).getItemKey());
        }
        all.sort(null);
        // Pins the item count at 19, so adding or removing an item class shows up here.
        assertEquals(19, all.size());
        assertEquals(all, deliver(new Intent(Intent.ACTION_BOOT_COMPLETED)));
    }

    @Test
    public void localeChangeSendsTheListsOnly() {
        // Only the two list items, whose contents come from resource arrays, are resent.
        assertEquals(List.of("/accessibility/color_lens_color_type_list",
                        "/accessibility/vibration_watch_type_list"),
                deliver(new Intent(Intent.ACTION_LOCALE_CHANGED)));
    }

    @Test
    public void accessibilityManagerChangesResendTheirItem() {
        // Each intent is a copy made with new Intent(task), so the extras stay separate.
        final Intent task = new Intent(ACTION + "EXCLUSIVE_TASK_CHANGED");
        // Unknown, empty and missing tasks come first: they send nothing.
        assertEquals(List.of("/accessibility/color_lens_enabled", "/accessibility/grayscale",
                        "/accessibility/mute_all_sound", "/accessibility/talkback"),
                deliver(new Intent(task).putExtra("task", "unknown_task"),
                        new Intent(task).putExtra("task", ""), new Intent(task),
                        new Intent(ACTION + "ENABLED_SERVICES_CHANGED"),
                        new Intent(task).putExtra("task", "all_sound_off"),
                        new Intent(task).putExtra("task", "color_lens_switch"),
                        new Intent(task).putExtra("task", "accessibility_display_daltonizer_enabled")));
    }

    /** Broadcasts the intents and returns the paths of the items sent, sorted. */
    private List<String> deliver(Intent... intents) {
        // Idles before clearing, so logs from work that was already queued are dropped rather than
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowLog.clear();
        for (Intent intent : intents) {
            app.sendBroadcast(intent);
        }
        shadowOf(Looper.getMainLooper()).idle();
        final List<String> paths = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("A11yData")) {
            // The prefix, including its double space, must match the app's log text exactly; what
            // follows it is the item's path.
            if (item.msg.startsWith("sendDataItem succeed.  uri : ")) {
                paths.add(item.msg.substring("sendDataItem succeed.  uri : ".length()));
            }
        }
        paths.sort(null);
        return paths;
    }
}
