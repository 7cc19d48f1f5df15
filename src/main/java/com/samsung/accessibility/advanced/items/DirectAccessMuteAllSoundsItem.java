/*
 * Links the item key "two_finger_triple_tap_mute_all_sounds_enabled" to the MuteAllSoundsShortcut
 * component, so the base class can report and update whether it is the direct-access target.
 */
package com.samsung.accessibility.advanced.items;

import android.content.Context;

public class DirectAccessMuteAllSoundsItem extends DirectAccessDataItem {
    public DirectAccessMuteAllSoundsItem(Context context) {
        super(context);
    }

    @Override
    public String getItemKey() {
        return "two_finger_triple_tap_mute_all_sounds_enabled";
    }

    @Override
    protected String getShortcutKey() {
        return "com.samsung.accessibility/com.samsung.accessibility.advanced.directaccess.shortcut.MuteAllSoundsShortcut";
    }
}
