/*
 * Mirrors the daltonizer switch as the toggle data item "grayscale". Reading checks only
 * "accessibility_display_daltonizer_enabled", where only 1 counts as on. Syncing writes that flag
 * and then also sets "accessibility_display_daltonizer" to this class's mode constant.
 */
package com.samsung.accessibility.visibility.items;

import android.content.Context;
import android.provider.Settings;

import com.samsung.accessibility.core.datalayer.AccessibilityToggleData;

public class GrayscaleDataItem extends AccessibilityToggleData {
    /**
     * Mode value written to "accessibility_display_daltonizer" on every sync.
     */
    private static final int DALTONIZER_SIMULATE_MONOCHROMACY = 0;

    public GrayscaleDataItem(Context context) {
        super(context);
    }

    @Override
    protected boolean getItemValue() {
        return Settings.Secure.getInt(getContext().getContentResolver(), "accessibility_display_daltonizer_enabled", 0)
                == 1;
    }

    @Override
    protected void syncPhoneData(final boolean enabled) {
        Settings.Secure.putInt(getContext().getContentResolver(), "accessibility_display_daltonizer_enabled",
                enabled ? 1 : 0);
        // Written on both enable and disable, so each sync also resets the mode setting.
        Settings.Secure.putInt(getContext().getContentResolver(), "accessibility_display_daltonizer",
                DALTONIZER_SIMULATE_MONOCHROMACY);
    }

    @Override
    public String getItemKey() {
        return "grayscale";
    }
}
