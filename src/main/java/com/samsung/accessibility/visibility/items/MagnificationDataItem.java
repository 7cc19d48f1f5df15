/*
 * Mirrors screen magnification as the toggle data item "triple_tap_magnify". It is on only when
 * "accessibility_display_magnification_enabled" is 1, and an unset setting counts as off. Syncing
 * writes 1 or 0 to that setting.
 */
package com.samsung.accessibility.visibility.items;

import android.content.Context;
import android.provider.Settings;

import com.samsung.accessibility.core.datalayer.AccessibilityToggleData;

public class MagnificationDataItem extends AccessibilityToggleData {

    public MagnificationDataItem(final Context context) {
        super(context);
    }

    @Override
    protected boolean getItemValue() {
        return Settings.Secure.getInt(getContext().getContentResolver(), "accessibility_display_magnification_enabled",
                0) == 1;
    }

    @Override
    protected void syncPhoneData(final boolean enabled) {
        Settings.Secure.putInt(getContext().getContentResolver(), "accessibility_display_magnification_enabled",
                enabled ? 1 : 0);
    }

    @Override
    public String getItemKey() {
        return "triple_tap_magnify";
    }
}
