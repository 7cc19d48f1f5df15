/*
 * Wires the HomepageShortcut component into the shared two-finger triple-tap toggle by giving
 * DirectAccessItemController its key and the accessibility event id. It carries no exclusive task
 * name. A static collector reports whether the key is enabled, under the accessibility status
 * logging id.
 */
package com.samsung.accessibility.advanced.directaccess;

import android.content.Context;

import com.samsung.accessibility.R;
import com.samsung.accessibility.logging.StatusLoggingCollector;

public class DirectAccessHomepageController extends DirectAccessItemController {
    public static final StatusLoggingCollector STATUS_LOGGING_COLLECTOR =
            new DirectAccessStatusLoggingCollector() {
                @Override
                protected int getLoggingId() {
                    return R.string.logging_status_triple_tap_accessibility;
                }

                @Override
                protected String getShortcutKey() {
                    return "com.samsung.accessibility/com.samsung.accessibility.advanced.directaccess.shortcut.HomepageShortcut";
                }
            };

    public DirectAccessHomepageController(Context context, String preferenceKey) {
        super(context, preferenceKey);
    }

    @Override
    protected String getShortcutKey() {
        // getItemKey maps this key to two_finger_triple_tap_accessibility_enabled.
        return "com.samsung.accessibility/com.samsung.accessibility.advanced.directaccess.shortcut.HomepageShortcut";
    }

    @Override
    protected int getEventId() {
        return R.string.logging_event_triple_tap_accessibility;
    }
}
