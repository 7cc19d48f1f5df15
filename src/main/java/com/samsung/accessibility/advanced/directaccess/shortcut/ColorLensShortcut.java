/*
 * Flips the secure "color_lens_switch" flag between 0 and 1, then reports the change through
 * DataLayerUtil as "color_lens_enabled".
 */
package com.samsung.accessibility.advanced.directaccess.shortcut;

import android.provider.Settings;

import com.samsung.accessibility.core.datalayer.DataLayerUtil;

public class ColorLensShortcut extends BaseShortcutActivity {
    @Override
    protected void performShortcutOperation() {
        // Any value other than 1, including a missing one, counts as off, so 1 is written.
        final boolean enabled = Settings.Secure.getInt(getContentResolver(), "color_lens_switch", 0) == 1;
        Settings.Secure.putInt(getContentResolver(), "color_lens_switch", enabled ? 0 : 1);
        DataLayerUtil.sendDataItem(this, "color_lens_enabled");
    }
}
