/*
 * Flips the system "all_sound_off" flag and broadcasts the new state in the "mute" extra. It then
 * reports the change through DataLayerUtil as "mute_all_sound".
 */
package com.samsung.accessibility.advanced.directaccess.shortcut;

import android.content.Intent;
import android.provider.Settings;

import com.samsung.accessibility.core.datalayer.DataLayerUtil;

public class MuteAllSoundsShortcut extends BaseShortcutActivity {
    @Override
    protected void performShortcutOperation() {
        final boolean enabled = Settings.System.getInt(getContentResolver(), "all_sound_off", 0)  == 1;
        Settings.System.putInt(getContentResolver(), "all_sound_off", enabled ? 0 : 1);

        final Intent intent = new Intent("android.settings.ALL_SOUND_MUTE")
                .putExtra("mute", enabled ? 0 : 1);
        sendBroadcast(intent);

        DataLayerUtil.sendDataItem(this, "mute_all_sound");
    }
}
