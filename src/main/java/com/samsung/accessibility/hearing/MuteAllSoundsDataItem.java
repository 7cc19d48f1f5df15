/*
 * Exposes the System setting all_sound_off as a boolean toggle under the key mute_all_sound.
 * Writing a new value stores 1 or 0, then broadcasts the ALL_SOUND_MUTE intent with the same
 * number as its mute extra, as the preference controller and the cloud restore action also do.
 */
package com.samsung.accessibility.hearing;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.samsung.accessibility.core.datalayer.AccessibilityToggleData;

public class MuteAllSoundsDataItem extends AccessibilityToggleData {

    public MuteAllSoundsDataItem(Context context) {
        super(context);
    }

    @Override
    protected boolean getItemValue() {
        return Settings.System.getInt(getContext().getContentResolver(), "all_sound_off", 0) != 0;
    }

    @Override
    protected void syncPhoneData(boolean newValue) {
        Settings.System.putInt(getContext().getContentResolver(), "all_sound_off", newValue ? 1 : 0);
        Intent intent = new Intent("android.settings.ALL_SOUND_MUTE").putExtra("mute", newValue ? 1 : 0);
        getContext().sendBroadcast(intent);
    }

    @Override
    public String getItemKey() {
        return "mute_all_sound";
    }
}
