/*
 * Flips the secure daltonizer flag and sets the daltonizer mode to 0, then reports the change
 * through DataLayerUtil as "grayscale".
 */
package com.samsung.accessibility.advanced.directaccess.shortcut;

import android.provider.Settings;

import com.samsung.accessibility.core.datalayer.DataLayerUtil;

public class GrayscaleShortcut extends BaseShortcutActivity {
    @Override
    protected void performShortcutOperation() {
        final boolean enabled = Settings.Secure.getInt(getContentResolver(), "accessibility_display_daltonizer_enabled", 0) == 1;
        Settings.Secure.putInt(getContentResolver(), "accessibility_display_daltonizer_enabled", enabled ? 0 : 1);
        // The mode is written as 0 on every toggle, both on and off, so enabling always uses that
        // mode whatever was stored before.
        Settings.Secure.putInt(getContentResolver(), "accessibility_display_daltonizer", 0);
        DataLayerUtil.sendDataItem(this, "grayscale");
    }
}
