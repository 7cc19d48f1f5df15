/*
 * Mirrors the color filter switch as the toggle data item "color_lens_enabled", the key the
 * enabled controller sends after a change. Only a stored 1 counts as on, and syncing writes 1 or 0
 * to "color_lens_switch".
 */
package com.samsung.accessibility.visibility.items;

import android.content.Context;
import android.provider.Settings;

import com.samsung.accessibility.core.datalayer.AccessibilityToggleData;

public class ColorLensEnabledDataItem extends AccessibilityToggleData {

    public ColorLensEnabledDataItem(final Context context) {
        super(context);
    }

    @Override
    protected boolean getItemValue() {
        return Settings.Secure.getInt(getContext().getContentResolver(), "color_lens_switch", 0) == 1;
    }

    @Override
    protected void syncPhoneData(final boolean enabled) {
        Settings.Secure.putInt(getContext().getContentResolver(), "color_lens_switch", enabled ? 1 : 0);
    }

    @Override
    public String getItemKey() {
        return "color_lens_enabled";
    }
}
