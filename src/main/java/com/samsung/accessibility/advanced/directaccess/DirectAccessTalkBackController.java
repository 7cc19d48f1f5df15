/*
 * Offers TalkBack as a two-finger triple-tap shortcut. Unlike the base class, it checks
 * availability by looking up accessibility service info for the TalkBack service component through
 * CommonAPI, and reports status 2 when none is found. Otherwise it works like the other
 * controllers, with its own shortcut key, event id, exclusive task name talkback and a static
 * collector for status logging.
 */
package com.samsung.accessibility.advanced.directaccess;

import android.content.Context;

import com.samsung.accessibility.R;
import com.samsung.accessibility.core.exclusive.ExclusiveTaskPopupHandler;
import com.samsung.accessibility.logging.StatusLoggingCollector;
import com.samsung.accessibility.support.CommonAPI;

public class DirectAccessTalkBackController extends DirectAccessItemController implements
        ExclusiveTaskPopupHandler {
    /**
     * Uses the same TalkBackShortcut key as getShortcutKey, so the logged status matches the
     * toggle.
     */
    public static final StatusLoggingCollector STATUS_LOGGING_COLLECTOR =
            new DirectAccessStatusLoggingCollector() {
                @Override
                protected int getLoggingId() {
                    return R.string.logging_status_triple_tap_talkback;
                }

                @Override
                protected String getShortcutKey() {
                    return "com.samsung.accessibility/com.samsung.accessibility.advanced.directaccess.shortcut.TalkBackShortcut";
                }
            };

    public DirectAccessTalkBackController(Context context, String preferenceKey) {
        super(context, preferenceKey);
    }

    @Override
    public int getAvailabilityStatus() {
        // Returns 2 when no accessibility service info is found for the TalkBack component.
        // Otherwise it returns the same AVAILABLE as the base class.
        if (CommonAPI.getAccessibilityServiceInfo(mContext,
                "com.google.android.marvin.talkback/com.google.android.marvin.talkback.TalkBackService") == null) {
            return 2;
        }
        return AVAILABLE;
    }

    @Override
    protected String getShortcutKey() {
        // This key is in this app's shortcut package, separate from the TalkBack service component
        // checked above; getItemKey maps it to two_finger_triple_tap_talkback_enabled.
        return "com.samsung.accessibility/com.samsung.accessibility.advanced.directaccess.shortcut.TalkBackShortcut";
    }

    @Override
    protected int getEventId() {
        return R.string.logging_event_triple_tap_talkback;
    }

    @Override
    public String getExclusiveTaskName() {
        return "talkback";
    }
}
