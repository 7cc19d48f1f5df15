/*
 * Binds a toggle to the system magnification enabled secure setting: isChecked reads it, and
 * setChecked writes 1 or 0, logs the event and sends a "triple_tap_magnify" data item. The static
 * STATUS_LOGGING_COLLECTOR shares the same read helper, so logged status matches the switch.
 * getDbUris returns that setting's URI, which is the same key MagnificationPreferenceController
 * shows as an on/off summary.
 */
package com.samsung.accessibility.visibility;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;

import com.samsung.accessibility.R;
import com.samsung.accessibility.core.controller.TogglePreferenceController;
import com.samsung.accessibility.core.datalayer.DataLayerUtil;
import com.samsung.accessibility.logging.LoggingUtil;
import com.samsung.accessibility.logging.StatusLoggingCollector;
import com.samsung.accessibility.logging.StatusLoggingValueCollector;

import java.util.Collections;
import java.util.Map;

public class MagnificationEnabledPreferenceController extends TogglePreferenceController {

    public static final StatusLoggingCollector STATUS_LOGGING_COLLECTOR
            = new StatusLoggingCollector() {
        @Override
        public Map<Integer, StatusLoggingValueCollector> collectStatusLoggingMap() {
            // Maps the status string resource to a lambda that reads the setting with the context
            // passed to it at collection time.
            return Collections.singletonMap(
                    R.string.logging_status_magnification_primary_switch,
                    context -> getMagnificationStatus(context));
        }

        private String getMagnificationStatus(Context context) {
            // The status is sent as the string "1" or "0".
            return isMagnificationEnabled(context) ? "1" : "0";
        }
    };

    public MagnificationEnabledPreferenceController(Context context, String key) {
        super(context, key);
    }

    @Override
    public boolean isChecked() {
        return isMagnificationEnabled(mContext);
    }

    /**
     * Static so that both the instance and the anonymous collector can use it; only a stored 1 is
     * on, and a missing value defaults to 0.
     */
    private static boolean isMagnificationEnabled(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(),
                Settings.Secure.ACCESSIBILITY_DISPLAY_MAGNIFICATION_ENABLED, 0) == 1;
    }

    @Override
    public boolean setChecked(boolean isChecked) {
        // The setting is written before the log and data item calls, and the log carries the
        // requested isChecked, not a re-read value.
        Settings.Secure.putInt(mContext.getContentResolver(),
                Settings.Secure.ACCESSIBILITY_DISPLAY_MAGNIFICATION_ENABLED, isChecked ? 1 : 0);
        LoggingUtil.sendEventLog(mContext, getScreenId(),
                R.string.logging_event_magnification_primary_switch, isChecked);
        DataLayerUtil.sendDataItem(mContext, "triple_tap_magnify");
        // Returns true in every case.
        return true;
    }

    @Override
    public Uri[] getDbUris() {
        return new Uri[]{Settings.Secure
                .getUriFor(Settings.Secure.ACCESSIBILITY_DISPLAY_MAGNIFICATION_ENABLED)};
    }

    @Override
    public int getAvailabilityStatus() {
        return AVAILABLE;
    }
}
