/*
 * Binds a toggle to the system daltonizer, used here as grayscale. setChecked sets the daltonizer
 * enabled flag, forces its mode to the monochromacy value, logs the change and sends a "grayscale"
 * data item. isChecked and the static STATUS_LOGGING_COLLECTOR both read the enabled flag through
 * one static helper, and getDbUris returns that flag's URI. The class also gives its exclusive
 * task name through ExclusiveTaskPopupHandler.
 */
package com.samsung.accessibility.visibility;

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

public class GrayscalePreferenceController extends TogglePreferenceController
        implements ExclusiveTaskPopupHandler {

    public static final StatusLoggingCollector STATUS_LOGGING_COLLECTOR
            = new StatusLoggingCollector() {
        @Override
        public Map<Integer, StatusLoggingValueCollector> collectStatusLoggingMap() {
            return Collections.singletonMap(
                    R.string.logging_status_grayscale,
                    context -> getGrayscaleStatus(context));
        }

        private String getGrayscaleStatus(Context context) {
            // Reported as the string "1" or "0".
            return isGrayscaleEnabled(context) ? "1" : "0";
        }
    };

    /**
     * Mode stored next to the enabled flag, so that enabling the daltonizer gives grayscale rather
     * than another color correction mode.
     */
    private static final int DALTONIZER_SIMULATE_MONOCHROMACY = 0;

    public GrayscalePreferenceController(Context context, String key) {
        super(context, key);
    }

    @Override
    public boolean isChecked() {
        return isGrayscaleEnabled(mContext);
    }

    /**
     * Static so the anonymous collector can call it without an instance; a missing value defaults
     * to 0, which reads as off.
     */
    private static boolean isGrayscaleEnabled(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(),
                Settings.Secure.ACCESSIBILITY_DISPLAY_DALTONIZER_ENABLED, 0) == 1;
    }

    @Override
    public boolean setChecked(boolean isChecked) {
        Settings.Secure.putInt(mContext.getContentResolver(),
                Settings.Secure.ACCESSIBILITY_DISPLAY_DALTONIZER_ENABLED, isChecked ? 1 : 0);

        // The mode is written when turning on and when turning off. isChecked and getDbUris look
        // only at the enabled flag, so the mode never changes what the switch shows.
        Settings.Secure.putInt(mContext.getContentResolver(),
                Settings.Secure.ACCESSIBILITY_DISPLAY_DALTONIZER,
                DALTONIZER_SIMULATE_MONOCHROMACY);
        LoggingUtil.sendEventLog(mContext, getScreenId(), R.string.logging_event_grayscale,
                isChecked);
        DataLayerUtil.sendDataItem(mContext, "grayscale");
        // Returns true in every case.
        return true;
    }

    @Override
    public Uri[] getDbUris() {
        return new Uri[]{Settings.Secure.getUriFor(
                Settings.Secure.ACCESSIBILITY_DISPLAY_DALTONIZER_ENABLED)};
    }

    @Override
    public int getAvailabilityStatus() {
        return AVAILABLE;
    }

    @Override
    public String getExclusiveTaskName() {
        return "gray_scale";
    }
}
