/*
 * Backs the on/off switch for vibration watch, stored as the system setting
 * vibration_watch_enabled (1 on, 0 off). Turning it on writes nothing at first: it shows a
 * confirmation dialog, and only the positive button writes the setting, logs the event and sends a
 * data-layer item. Turning it off does all three at once. getDbUris exposes the setting's URI, and
 * a static collector reports the state as "1" or "0" for status logging.
 */
package com.samsung.accessibility.advanced;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import com.samsung.accessibility.R;
import com.samsung.accessibility.core.controller.TogglePreferenceController;
import com.samsung.accessibility.core.datalayer.DataLayerUtil;
import com.samsung.accessibility.core.winset.common.AlertDialogBuilderWrapper;
import com.samsung.accessibility.logging.LoggingUtil;
import com.samsung.accessibility.logging.StatusLoggingCollector;
import com.samsung.accessibility.logging.StatusLoggingValueCollector;

import java.util.Collections;
import java.util.Map;

public class VibrationWatchPrimarySwitchPreferenceController extends TogglePreferenceController {

    private static final String TAG = "VibrationWatchPref";

    public static final StatusLoggingCollector STATUS_LOGGING_COLLECTOR =
            new StatusLoggingCollector() {
                @Override
                public Map<Integer, StatusLoggingValueCollector> collectStatusLoggingMap() {
                    return Collections.singletonMap(
                            R.string.logging_status_vibration_watch_primary_switch,
                            context -> getVibrationWatchStatus(context));
                }

                private String getVibrationWatchStatus(Context context) {
                    return isVibrationWatchEnabled(context) ? "1" : "0";
                }
            };

    public VibrationWatchPrimarySwitchPreferenceController(Context context, String key) {
        super(context, key);
    }

    @Override
    public boolean isChecked() {
        return isVibrationWatchEnabled(mContext);
    }

    /**
     * Any value other than 1 counts as off, including an unset setting, which reads as 0.
     */
    private static boolean isVibrationWatchEnabled(Context context) {
        return Settings.System.getInt(
                context.getContentResolver(), "vibration_watch_enabled", 0) == 1;
    }

    @Override
    public boolean setChecked(boolean isChecked) {
        Log.d(TAG, "VibrationWatchPreferenceController() : " + isChecked);

        if (isChecked) {
            new AlertDialogBuilderWrapper(mContext)
                    .setMessage(R.string.vibration_watch_dialog_description)
                    .setPositiveButtonIcon(
                            mContext.getDrawable(R.drawable.basic_bottom_button_ic_done_40x40))
                    .setPositiveButton(null, (dialog, which) -> {
                        setEnabled(true);
                    })
                    .setPositiveButtonDescription(R.string.ok)
                    .setNegativeButtonIcon(
                            mContext.getDrawable(R.drawable.basic_bottom_button_ic_cancel_40x40))
                    .setNegativeButton(null, (dialog, which) -> {
                        // Cancel only closes the dialog, so the setting keeps its previous value
                        // of off.
                        dialog.dismiss();
                    })
                    .setNegativeButtonDescription(R.string.cancel)
                    .show();
            // The result is false because nothing has been written yet; the setting changes only
            // if the positive button is pressed.
            return false;
        }

        setEnabled(false);
        return true;
    }

    /**
     * The setting is written before the event log and the data-layer send, and the same three
     * steps run for both on and off.
     */
    private void setEnabled(boolean enabled) {
        Settings.System.putInt(
                mContext.getContentResolver(), "vibration_watch_enabled", enabled ? 1 : 0);

        LoggingUtil.sendEventLog(mContext, getScreenId(),
                R.string.logging_event_vibration_watch_primary_switch,
                enabled);

        DataLayerUtil.sendDataItem(mContext, "vibration_watch_enabled");
    }

    @Override
    public Uri[] getDbUris() {
        return new Uri[]{Settings.System.getUriFor("vibration_watch_enabled")};
    }

    @Override
    public int getAvailabilityStatus() {
        return AVAILABLE;
    }
}
