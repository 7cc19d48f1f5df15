/*
 * Exposes the mute all sounds shortcut as a two-finger triple-tap toggle by giving
 * DirectAccessItemController its shortcut component key and event id. Through
 * ExclusiveTaskPopupHandler it also carries the exclusive task name mute_all_sound, the kind of
 * name the base class createExclusiveDialog takes. A static collector reports whether the key is
 * enabled for status logging.
 */
package com.samsung.accessibility.advanced.directaccess;

import android.content.Context;

import com.samsung.accessibility.R;
import com.samsung.accessibility.core.exclusive.ExclusiveTaskPopupHandler;
import com.samsung.accessibility.logging.StatusLoggingCollector;

public class DirectAccessMuteAllSoundsController extends DirectAccessItemController implements
        ExclusiveTaskPopupHandler {
    public static final StatusLoggingCollector STATUS_LOGGING_COLLECTOR =
            new DirectAccessStatusLoggingCollector() {
                @Override
                protected int getLoggingId() {
                    return R.string.logging_status_triple_tap_mute_all_sounds;
                }

                @Override
                protected String getShortcutKey() {
                    return "com.samsung.accessibility/com.samsung.accessibility.advanced.directaccess.shortcut.MuteAllSoundsShortcut";
                }
            };

    public DirectAccessMuteAllSoundsController(Context context, String preferenceKey) {
        super(context, preferenceKey);
    }

    @Override
    protected String getShortcutKey() {
        return "com.samsung.accessibility/com.samsung.accessibility.advanced.directaccess.shortcut.MuteAllSoundsShortcut";
    }

    @Override
    protected int getEventId() {
        return R.string.logging_event_triple_tap_mute_all_sounds;
    }

    @Override
    public String getExclusiveTaskName() {
        // Fixed exclusive task name for this toggle.
        return "mute_all_sound";
    }
}
