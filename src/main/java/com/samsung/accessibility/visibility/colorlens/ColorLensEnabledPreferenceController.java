/*
 * Backs the color filter on/off toggle. The checked state comes from the secure setting
 * "color_lens_switch", where only 1 counts as on. setChecked writes 1 or 0, logs the change as an
 * event and sends the "color_lens_enabled" data item, the same key ColorLensEnabledDataItem uses.
 * The controller also returns "color_lens" as its exclusive-task name, and a static collector
 * reports the switch for status logging.
 */
package com.samsung.accessibility.visibility.colorlens;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;

import com.samsung.accessibility.R;
import com.samsung.accessibility.core.controller.TogglePreferenceController;
import com.samsung.accessibility.core.datalayer.DataLayerUtil;
import com.samsung.accessibility.core.exclusive.ExclusiveTaskPopupHandler;
import com.samsung.accessibility.logging.LoggingUtil;
import com.samsung.accessibility.logging.StatusLoggingCollector;
import com.samsung.accessibility.logging.StatusLoggingValueCollector;

import java.util.Collections;
import java.util.Map;

public class ColorLensEnabledPreferenceController extends TogglePreferenceController
        implements ExclusiveTaskPopupHandler {

    /**
     * Name returned from getExclusiveTaskName to identify this feature in exclusive-task handling.
     */
    private static final String CL_EXCLUSIVE_KEY = "color_lens";

    public ColorLensEnabledPreferenceController(final Context context, final String key) {
        super(context, key);
    }

    @Override
    public boolean isChecked() {
        return isColorFilterEnabled(mContext);
    }

    private static boolean isColorFilterEnabled(final Context context) {
        // Shared by isChecked and the logging collector; an unset setting reads as 0, so it counts
        // as off.
        return Settings.Secure.getInt(context.getContentResolver(), "color_lens_switch", 0) == 1;
    }

    @Override
    public boolean setChecked(boolean isChecked) {
        // The setting is written first, then the event is logged and the data item sent; true is
        // returned whatever putInt returned.
        Settings.Secure.putInt(mContext.getContentResolver(), "color_lens_switch",
            isChecked ? 1 : 0);
        LoggingUtil.sendEventLog(mContext, getScreenId(),
            R.string.logging_event_color_filter_primary_switch, isChecked);
        DataLayerUtil.sendDataItem(mContext, "color_lens_enabled");
        return true;
    }

    @Override
    public Uri[] getDbUris() {
        return new Uri[] {
            Settings.Secure.getUriFor("color_lens_switch")
        };
    }

    @Override
    public int getAvailabilityStatus() {
        return AVAILABLE;
    }

    @Override
    public String getExclusiveTaskName() {
        return CL_EXCLUSIVE_KEY;
    }

    public static final StatusLoggingCollector STATUS_LOGGING_COLLECTOR = new StatusLoggingCollector() {
        @Override
        public Map<Integer, StatusLoggingValueCollector> collectStatusLoggingMap() {
            return Collections.singletonMap(R.string.logging_status_color_filter_primary_switch, this::getColorFilterStatus);
        }

        private String getColorFilterStatus(final Context context) {
            // Reports the flag as the string "1" or "0", matching the stored value.
            return isColorFilterEnabled(context) ? "1" : "0";
        }
    };

}
