/*
 * Toggles the secure display-inversion setting, then reports the change through DataLayerUtil
 * under the key "negative_colors".
 */
package com.samsung.accessibility.advanced.directaccess.shortcut;

import android.provider.Settings;

import com.samsung.accessibility.core.datalayer.DataLayerUtil;

public class ColorInversionShortcut extends BaseShortcutActivity {
    @Override
    protected void performShortcutOperation() {
        // A missing setting reads as 0, so the first use turns inversion on.
        final boolean enabled = Settings.Secure.getInt(getContentResolver(), Settings.Secure.ACCESSIBILITY_DISPLAY_INVERSION_ENABLED, 0) == 1;
        Settings.Secure.putInt(getContentResolver(), Settings.Secure.ACCESSIBILITY_DISPLAY_INVERSION_ENABLED, enabled ? 0 : 1);
        DataLayerUtil.sendDataItem(this, "negative_colors");
    }
}
