/*
 * Backs the mute all sounds switch with the System setting all_sound_off, and takes part in
 * exclusive-task handling under the name mute_all_sound. isChecked treats any nonzero value as on.
 * setChecked writes 1 or 0, broadcasts ALL_SOUND_MUTE with the same value, sends an event log,
 * then sends the mute_all_sound data item. The static collector reports the setting as "1" or "0"
 * for status logging.
 */
package com.samsung.accessibility.hearing;

import android.content.Context;
import android.content.Intent;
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

/** Controller for mute all sounds */
public class MuteAllSoundsPreferenceController extends TogglePreferenceController
        implements ExclusiveTaskPopupHandler {

    public static final StatusLoggingCollector STATUS_LOGGING_COLLECTOR =
            new StatusLoggingCollector() {
                @Override
                public Map<Integer, StatusLoggingValueCollector> collectStatusLoggingMap() {
                    return Collections.singletonMap(
                            R.string.logging_status_mute_all_sounds,
                            this::getMuteAllSoundsStatus);
                }

                private String getMuteAllSoundsStatus(Context context) {
                    return isMuteAllSoundsEnabled(context)
                            ? "1"
                            : "0";
                }
            };

    public MuteAllSoundsPreferenceController(Context context, String key) {
        super(context, key);
    }

    @Override
    public boolean isChecked() {
        return isMuteAllSoundsEnabled(mContext);
    }

    private static boolean isMuteAllSoundsEnabled(Context context) {
        return Settings.System.getInt(context.getContentResolver(),
                "all_sound_off", 0) != 0;
    }

    @Override
    public boolean setChecked(boolean checked) {
        Settings.System.putInt(mContext.getContentResolver(), "all_sound_off",
                (checked ? 1 : 0));
        // The broadcast is sent after the write, so a receiver that reads all_sound_off finds the
        // new value, and the extra carries the same 1 or 0.
        Intent intent = new Intent("android.settings.ALL_SOUND_MUTE").putExtra("mute", checked ? 1 : 0);
        mContext.sendBroadcast(intent);
        LoggingUtil.sendEventLog(mContext, getScreenId(), R.string.logging_event_mute_all_sounds,
                checked);
        DataLayerUtil.sendDataItem(mContext, "mute_all_sound");
        return true;
    }

    @Override
    public Uri[] getDbUris() {
        // The only URI reported is all_sound_off, the setting that this controller,
        // MuteAllSoundsDataItem and the cloud restore all write.
        return new Uri[] {Settings.System.getUriFor("all_sound_off")};
    }

    @Override
    public int getAvailabilityStatus() {
        return AVAILABLE;
    }

    @Override
    public String getExclusiveTaskName() {
        return "mute_all_sound";
    }
}
