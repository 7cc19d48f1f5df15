/*
 * Links the item key "two_finger_triple_tap_accessibility_enabled" to the HomepageShortcut
 * component, so the base class can report and update whether that shortcut is the direct-access
 * target.
 */
package com.samsung.accessibility.advanced.items;

import android.content.Context;

public class DirectAccessAccessibilityItem extends DirectAccessDataItem {
    public DirectAccessAccessibilityItem(Context context) {
        super(context);
    }

    @Override
    public String getItemKey() {
        return "two_finger_triple_tap_accessibility_enabled";
    }

    @Override
    protected String getShortcutKey() {
        return "com.samsung.accessibility/com.samsung.accessibility.advanced.directaccess.shortcut.HomepageShortcut";
    }
}
