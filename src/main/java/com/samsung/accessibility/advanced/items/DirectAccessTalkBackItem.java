/*
 * Links the item key "two_finger_triple_tap_talkback_enabled" to the TalkBackShortcut component,
 * so the base class can report and update whether it is the direct-access target.
 */
package com.samsung.accessibility.advanced.items;

import android.content.Context;

public class DirectAccessTalkBackItem extends DirectAccessDataItem {
    public DirectAccessTalkBackItem(Context context) {
        super(context);
    }

    @Override
    public String getItemKey() {
        return "two_finger_triple_tap_talkback_enabled";
    }

    @Override
    protected String getShortcutKey() {
        return "com.samsung.accessibility/com.samsung.accessibility.advanced.directaccess.shortcut.TalkBackShortcut";
    }
}
