/*
 * Opens the accessibility settings screen through a custom intent action instead of changing any
 * setting.
 */
package com.samsung.accessibility.advanced.directaccess.shortcut;

import android.content.Intent;

public class HomepageShortcut extends BaseShortcutActivity {
    @Override
    protected void performShortcutOperation() {
        Intent intent = new Intent("com.samsung.accessibility.ACCESSIBILITY_SETTINGS");
        // NEW_TASK with CLEAR_TASK starts the screen in a fresh task and clears what that task
        // held.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
