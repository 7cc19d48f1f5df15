/*
 * Backs the mono audio switch with the System setting master_mono. isChecked reads the setting and
 * treats any nonzero value as on. setChecked writes 1 or 0, sends an event log, then sends the
 * mono_audio data item, which is the key MonoAudioDataItem reports. getDbUris names the setting's
 * URI, and the static collector reports the same value as "1" or "0" for status logging without a
 * controller instance.
 */
package com.samsung.accessibility.hearing;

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

/** Controller for mono audio */
public class MonoAudioPreferenceController extends TogglePreferenceController {

    /**
     * Static, so status can be collected from a Context alone; it maps one status resource id to a
     * method that formats the setting.
     */
    public static final StatusLoggingCollector STATUS_LOGGING_COLLECTOR =
            new StatusLoggingCollector() {
                @Override
                public Map<Integer, StatusLoggingValueCollector> collectStatusLoggingMap() {
                    return Collections.singletonMap(
                            R.string.logging_status_mono_audio, this::getMonoAudioStatus);
                }

                private String getMonoAudioStatus(Context context) {
                    return isMonoAudioEnabled(context) ? "1"
                                                       : "0";
                }
            };

    public MonoAudioPreferenceController(Context context, String key) {
        super(context, key);
    }

    @Override
    public boolean isChecked() {
        return isMonoAudioEnabled(mContext);
    }

    private static boolean isMonoAudioEnabled(Context context) {
        return Settings.System.getInt(context.getContentResolver(), "master_mono", 0)
                != 0;
    }

    @Override
    public boolean setChecked(boolean checked) {
        Settings.System.putInt(mContext.getContentResolver(), "master_mono",
                (checked ? 1 : 0));
        LoggingUtil.sendEventLog(mContext, getScreenId(), R.string.logging_event_mono_audio,
                checked);
        DataLayerUtil.sendDataItem(mContext, "mono_audio");
        // Returns true after every write; no failure of the calls above turns into false.
        return true;
    }

    @Override
    public Uri[] getDbUris() {
        return new Uri[] {Settings.System.getUriFor("master_mono")};
    }

    @Override
    public int getAvailabilityStatus() {
        return AVAILABLE;
    }
}
