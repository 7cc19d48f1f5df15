/*
 * Backs up and restores a fixed set of Android System and Secure settings as one JSON record under
 * a single data key for the cloud storage library. A static table maps each setting name to its
 * settings table, a value type and an optional follow-up action. getData walks that table, reading
 * current values into the record. setData walks it again, writing values back from a received
 * record. getKeyMap offers the single key with the current time, and prepare and complete do no
 * work.
 */
package com.samsung.accessibility.datamanager;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import com.samsung.accessibility.core.datalayer.DataLayerUtil;
import com.samsung.android.scloud.lib.storage.api.IMultipleDataClient;
import com.samsung.android.scloud.lib.storage.api.Result;
import com.samsung.android.scloud.lib.storage.data.MultipleDataSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudSimpleBackupClient implements IMultipleDataClient {
    private static final String TAG = "CloudSimpleBackupClient";
    /**
     * The one record key: getKeyMap advertises it, getData returns null when the first requested
     * key differs, and setData returns false when the first record's key differs.
     */
    private static final String DATA_KEY = "AccessibilityWatch";
    private static final String TABLE_SECURE = "Secure";
    private static final String TABLE_SYSTEM = "System";
    /**
     * Type codes choose between the int and the string accessors in getData and setData; an entry
     * with any other code is neither backed up nor written on restore.
     */
    private static final int TYPE_INT = 0;
    private static final int TYPE_STRING = 1;

    /**
     * Keyed by settings name, which is both the Settings key and the JSON field name; as a HashMap
     * its iteration order, and so the order values are read and written, is unspecified.
     */
    private static final Map<String, SettingsData> SETTINGS_MAP = new HashMap<>();

    interface BackupAction {
        void execute(Context context);
    }

    /**
     * One table row: which settings table holds the value, how the value is typed, and an optional
     * action that setData runs after writing the value.
     */
    private static class SettingsData {
        private final String settingsTable;
        private final int settingsType;
        private final BackupAction executeAction;

        public SettingsData(String settingsTable, int settingsType) {
            this(settingsTable, settingsType, null);
        }

        /**
         * executeAction may be null, as the two-argument constructor passes; setData then only
         * writes the value.
         */
        public SettingsData(String settingsTable, int settingsType, BackupAction executeAction) {
            this.settingsTable = settingsTable;
            this.settingsType = settingsType;
            this.executeAction = executeAction;
        }

        public String getSettingsTable() {
            return settingsTable;
        }

        public int getSettingsType() {
            return settingsType;
        }

        public BackupAction getBackupAction() {
            return executeAction;
        }
    }

    static {
        // Mute all sounds
        SETTINGS_MAP.put("all_sound_off", new SettingsData(TABLE_SYSTEM, TYPE_INT, CloudSimpleBackupClient::executeMuteAllSounds));

        // Mono audio
        SETTINGS_MAP.put("master_mono", new SettingsData(TABLE_SYSTEM, TYPE_INT));

        // Watch vibration
        SETTINGS_MAP.put("vibration_watch_type", new SettingsData(TABLE_SYSTEM, TYPE_INT));
        SETTINGS_MAP.put("vibration_watch_enabled", new SettingsData(TABLE_SYSTEM, TYPE_INT));

        // Installed accessibility applications
        SETTINGS_MAP.put("enabled_accessibility_services", new SettingsData(TABLE_SECURE, TYPE_STRING));
        SETTINGS_MAP.put("accessibility_direct_access_target_service", new SettingsData(TABLE_SECURE, TYPE_STRING));

        // Colour adjustment
        SETTINGS_MAP.put("accessibility_display_daltonizer_enabled", new SettingsData(TABLE_SECURE, TYPE_INT));
        SETTINGS_MAP.put("accessibility_display_daltonizer", new SettingsData(TABLE_SECURE, TYPE_INT));

        // Colour lens
        SETTINGS_MAP.put("color_lens_switch", new SettingsData(TABLE_SECURE, TYPE_INT));
        SETTINGS_MAP.put("color_lens_opacity", new SettingsData(TABLE_SECURE, TYPE_INT));
        SETTINGS_MAP.put("color_lens_type", new SettingsData(TABLE_SECURE, TYPE_INT));

        // Magnification
        // Negative colours
        SETTINGS_MAP.put("accessibility_display_magnification_enabled", new SettingsData(TABLE_SECURE, TYPE_INT));
        SETTINGS_MAP.put("accessibility_display_inversion_enabled", new SettingsData(TABLE_SECURE, TYPE_INT));
    }

    @Override
    public int prepare(Context context, String requestType) {
        // Reports success for every request type without doing any work.
        return Result.SUCCESS;
    }

    @Override
    public void complete(Context context, String requestType) {
    }

    @Override
    public Map<String, Long> getKeyMap(Context context) {
        Map<String, Long> dataMap = new HashMap<>();
        // The current time is used as the key's timestamp
        dataMap.put(DATA_KEY, System.currentTimeMillis());
        return dataMap;
    }

    @Override
    public List<MultipleDataSet> getData(Context context, List<String> list) {
        // Only the first requested key is compared, and any other key yields null instead of a
        // data set.
        if (list == null || !DATA_KEY.equals(list.get(0))) {
            return null;
        }
        List<MultipleDataSet> dataList = new ArrayList<>();
        // Every setting in the table goes into this one JSON object, named by its settings key.
        JSONObject jsonObject = new JSONObject();
        try {
            for (Map.Entry<String, SettingsData> entry : SETTINGS_MAP.entrySet()) {
                String key = entry.getKey();
                String table = entry.getValue().getSettingsTable();
                int type = entry.getValue().getSettingsType();
                if (type == TYPE_INT) {
                    jsonObject.put(key, getInt(context, table, key));
                } else if (type == TYPE_STRING) {
                    // getString never returns null, so an unset string setting is stored as an
                    // empty string rather than being left out.
                    jsonObject.put(key, getString(context, table, key));
                }
            }
        } catch (JSONException e) {
            // A JSON failure ends the loop early, but the record is still returned with whatever
            // fields were added before it.
            e.printStackTrace();
        }
        // The record's timestamp is taken here, separately from the one getKeyMap reported.
        dataList.add(new MultipleDataSet(DATA_KEY, System.currentTimeMillis(), jsonObject));
        return dataList;
    }

    @Override
    public boolean setData(Context context, List<MultipleDataSet> list) {
        if (list == null || !DATA_KEY.equals(list.get(0).getKey())) {
            return false;
        }
        JSONObject jsonObject = list.get(0).getRecord();
        // A value that can't be read stops the loop, and restore then reports false.
        boolean isRestoreSuccess = true;
        try {
            for (Map.Entry<String, SettingsData> entry : SETTINGS_MAP.entrySet()) {
                String key = entry.getKey();
                // A record from an older version may lack a key; that setting keeps its value.
                if (!jsonObject.has(key)) {
                    continue;
                }
                String table = entry.getValue().getSettingsTable();
                int type = entry.getValue().getSettingsType();
                BackupAction action = entry.getValue().getBackupAction();
                if (type == TYPE_INT) {
                    putInt(context, table, key, jsonObject.getInt(key));
                } else if (type == TYPE_STRING) {
                    putString(context, table, key, jsonObject.getString(key));
                }
                // The action runs after the value is written, so an action that reads the setting
                // sees the restored value: a record with all_sound_off 1 is written as 1, then
                // executeMuteAllSounds reads 1 and broadcasts mute 1.
                if (action != null) {
                    action.execute(context);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            isRestoreSuccess = false;
        }
        Log.i(TAG, "setData " + jsonObject);
        // Runs on both success and failure, after whatever writes the loop managed to make.
        DataLayerUtil.sendAllDataItems(context);
        return isRestoreSuccess;
    }

    @Override
    public Map<String, String> getDownloadPathMap(Context context, List<MultipleDataSet> list) {
        return null;
    }

    private int getInt(Context context, String table, String key) {
        // Defaults to 0 both when the setting is missing and when the table name matches neither
        // Secure nor System.
        int value = 0;
        if (TABLE_SECURE.equals(table)) {
            value = Settings.Secure.getInt(context.getContentResolver(), key, 0);
        } else if (TABLE_SYSTEM.equals(table)) {
            value = Settings.System.getInt(context.getContentResolver(), key, 0);
        }
        return value;
    }

    /**
     * A table name that matches neither Secure nor System writes nothing and reports nothing.
     */
    private void putInt(Context context, String table, String key, int value) {
        if (TABLE_SECURE.equals(table)) {
            Settings.Secure.putInt(context.getContentResolver(), key, value);
        } else if (TABLE_SYSTEM.equals(table)) {
            Settings.System.putInt(context.getContentResolver(), key, value);
        }
    }

    private String getString(Context context, String table, String key) {
        String value = null;
        if (TABLE_SECURE.equals(table)) {
            value = Settings.Secure.getString(context.getContentResolver(), key);
        } else if (TABLE_SYSTEM.equals(table)) {
            value = Settings.System.getString(context.getContentResolver(), key);
        }
        if (value == null) {
            Log.w(TAG, "getString() result is null now. table=" + table + "  key=" + key);
            // Substituting an empty string keeps the field in the record, so restore later writes
            // an empty string back rather than leaving the setting unset.
            value = "";
        }
        return value;
    }

    private void putString(Context context, String table, String key, String value) {
        if (TABLE_SECURE.equals(table)) {
            Settings.Secure.putString(context.getContentResolver(), key, value);
        } else if (TABLE_SYSTEM.equals(table)) {
            Settings.System.putString(context.getContentResolver(), key, value);
        }
    }

    /**
     * Reads the value back from System settings rather than from the record and broadcasts it
     * unchanged as the integer mute extra, the same intent that the mute-all-sounds controller and
     * data item send.
     */
    private static void executeMuteAllSounds(Context context) {
        int value = Settings.System.getInt(context.getContentResolver(), "all_sound_off", 0);
        context.sendBroadcast(new Intent("android.settings.ALL_SOUND_MUTE").putExtra("mute", value));
    }
}
