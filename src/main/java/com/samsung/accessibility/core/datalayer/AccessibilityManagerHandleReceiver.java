/*
 * Turns two accessibility broadcasts into Data Layer sends. An enabled-services change resends the
 * item keyed CONST_TALKBACK. An exclusive-task change maps the settings key in the "task" extra to
 * an item key and resends that item.
 */
package com.samsung.accessibility.core.datalayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Listens to TalkBack and special accessibility tasks.
 */
public class AccessibilityManagerHandleReceiver extends BroadcastReceiver {

    static final String ACTION_ENABLED_SERVICES_CHANGED =
            "com.samsung.accessibility.action.ENABLED_SERVICES_CHANGED";
    static final String BROADCAST_EXCLUSIVE_TASK_CHANGED =
            "com.samsung.accessibility.action.EXCLUSIVE_TASK_CHANGED";

    static final String EXTRA_TASK = "task";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null context or intent ends the call quietly.
        if (context == null || intent == null) {
            return;
        }
        final String action = intent.getAction();

        if (ACTION_ENABLED_SERVICES_CHANGED.equals(action)) {
            DataLayerUtil.sendDataItem(context, DataLayerUtil.CONST_TALKBACK);
        } else if (BROADCAST_EXCLUSIVE_TASK_CHANGED.equals(action)) {
            String task = intent.getStringExtra(EXTRA_TASK);
            // A missing or empty task, or one that changeDBKeyToTask does not know, sends nothing.
            if (task == null || task.length() == 0) {
                return;
            }
            task = changeDBKeyToTask(task);
            if (task != null) {
                DataLayerUtil.sendDataItem(context, task);
            }
        }
    }

    /**
     * Maps a settings key to a DataLayerUtil item key and returns null for any other key;
     * "accessibility_display_daltonizer_enabled" maps to CONST_GRAYSCALE.
     */
    private String changeDBKeyToTask(String dbKey) {
        switch (dbKey) {
            case "all_sound_off":
                return DataLayerUtil.CONST_MUTE_ALL_SOUND;
            case "color_lens_switch":
                return DataLayerUtil.CONST_COLOR_LENS_ENABLED;
            case "accessibility_display_daltonizer_enabled":
                return DataLayerUtil.CONST_GRAYSCALE;
            default:
                return null;
        }
    }
}
