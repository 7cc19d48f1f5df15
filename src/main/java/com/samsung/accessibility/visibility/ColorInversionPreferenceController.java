/*
 * Binds a toggle to the system color inversion secure setting: isChecked reads it, and setChecked
 * writes 1 or 0, logs the event and sends a "negative_colors" data item. The static
 * STATUS_LOGGING_COLLECTOR goes through the same read helper, so status logging reports the same
 * value the switch shows. getDbUris returns the URI of that one setting.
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

public class ColorInversionPreferenceController extends TogglePreferenceController {

    public static final StatusLoggingCollector STATUS_LOGGING_COLLECTOR
            = new StatusLoggingCollector() {
        @Override
        public Map<Integer, StatusLoggingValueCollector> collectStatusLoggingMap() {
            // Maps the status string resource to a lambda that is evaluated with whatever context
            // the collector is given, not with a controller's own context.
            return Collections.singletonMap(
                    R.string.logging_status_color_inversion,
                    context -> getColorInversionStatus(context));
        }

        private String getColorInversionStatus(Context context) {
            // The status goes out as the string "1" or "0", not as a boolean.
            return isColorInversionEnabled(context) ? "1" : "0";
        }
    };

    public ColorInversionPreferenceController(Context context, String key) {
        super(context, key);
    }

    @Override
    public boolean isChecked() {
        return isColorInversionEnabled(mContext);
    }

    /**
     * Static so that the anonymous collector, which has no controller instance, can share it with
     * isChecked; a missing value defaults to 0, which means off.
     */
    private static boolean isColorInversionEnabled(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(),
                Settings.Secure.ACCESSIBILITY_DISPLAY_INVERSION_ENABLED, 0) == 1;
    }

    @Override
    public boolean setChecked(boolean isChecked) {
        // The setting is written first; the log event then carries the requested isChecked, not a
        // re-read of the setting.
        Settings.Secure.putInt(mContext.getContentResolver(),
                Settings.Secure.ACCESSIBILITY_DISPLAY_INVERSION_ENABLED, isChecked ? 1 : 0);
        LoggingUtil.sendEventLog(mContext, getScreenId()
                , R.string.logging_event_color_inversion, isChecked);
        DataLayerUtil.sendDataItem(mContext, "negative_colors");
        // Returns true in every case.
        return true;
    }

    @Override
    public Uri[] getDbUris() {
        return new Uri[]{Settings.Secure.getUriFor(
                Settings.Secure.ACCESSIBILITY_DISPLAY_INVERSION_ENABLED)};
    }

    @Override
    public int getAvailabilityStatus() {
        return AVAILABLE;
    }
}
