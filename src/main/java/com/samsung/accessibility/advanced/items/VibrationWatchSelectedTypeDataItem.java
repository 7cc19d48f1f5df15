/*
 * Exposes the system "vibration_watch_type" integer as the selected value under the key
 * "selected_vibration_watch_type". The stored number is read and written back exactly as given.
 */
package com.samsung.accessibility.advanced.items;

import android.content.Context;
import android.provider.Settings;

import com.samsung.accessibility.core.datalayer.AccessibilitySelectedData;

public class VibrationWatchSelectedTypeDataItem extends AccessibilitySelectedData {
    public VibrationWatchSelectedTypeDataItem(Context context) {
        super(context);
    }

    @Override
    protected int getItemValue() {
        // When the setting has never been written, the selection reads as 0.
        return Settings.System.getInt(getContext().getContentResolver(), "vibration_watch_type", 0);
    }

    @Override
    protected void syncPhoneData(int value) {
        Settings.System.putInt(getContext().getContentResolver(), "vibration_watch_type", value);
    }

    @Override
    public String getItemKey() {
        return "selected_vibration_watch_type";
    }
}
