/*
 * Exposes the System setting master_mono as a boolean toggle under the key mono_audio: any nonzero
 * stored value reads as true, and an incoming value is written back as 1 or 0, the same encoding
 * MonoAudioPreferenceController uses.
 */
package com.samsung.accessibility.hearing;

import android.content.Context;
import android.provider.Settings;

import com.samsung.accessibility.core.datalayer.AccessibilityToggleData;

public class MonoAudioDataItem extends AccessibilityToggleData {

    public MonoAudioDataItem(Context context) {
        super(context);
    }

    @Override
    protected boolean getItemValue() {
        return Settings.System.getInt(getContext().getContentResolver(), "master_mono", 0) != 0;
    }

    @Override
    protected void syncPhoneData(boolean newValue) {
        Settings.System.putInt(getContext().getContentResolver(), "master_mono", (newValue ? 1 : 0));
    }

    @Override
    public String getItemKey() {
        return "mono_audio";
    }
}
