/*
 * Maps the toggle item "vibration_watch_enabled" to the system setting of the same name. A stored
 * 1 reads as on, and a change writes back 1 for true and 0 for false.
 */
package com.samsung.accessibility.advanced.items;

import android.content.Context;
import android.provider.Settings;

import com.samsung.accessibility.core.datalayer.AccessibilityToggleData;

public class VibrationWatchEnabledDataItem extends AccessibilityToggleData {
    public VibrationWatchEnabledDataItem(Context context) {
        super(context);
    }

    @Override
    protected boolean getItemValue() {
        // A missing setting reads as 0, so the item starts off, and any value other than 1 also
        // counts as off.
        return Settings.System.getInt(getContext().getContentResolver(), "vibration_watch_enabled", 0) == 1;
    }

    @Override
    protected void syncPhoneData(boolean value) {
        Settings.System.putInt(getContext().getContentResolver(), "vibration_watch_enabled", value ? 1 : 0);
    }

    @Override
    public String getItemKey() {
        return "vibration_watch_enabled";
    }
}
