/*
 * Drives the backup provider through ContentResolver.call, handing it descriptors opened on
 * temporary files in place of the host's key maps, meta records and path maps. The round-trip test
 * writes a distinct value for each key, backs up, resets every key to "0", restores from the
 * written meta and checks each value, the mute broadcast and the data-layer sends. Other tests
 * feed a foreign, older or malformed record and unreadable or read-only descriptors. One test
 * drives MultipleBackupClientManager directly with a stub client to check file hashes, sizes, path
 * maps and restoreFile. Helpers pick Settings.System or Settings.Secure by key index and pack
 * request bundles.
 */
package com.samsung.accessibility.datamanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;

import com.samsung.accessibility.core.datalayer.DataLayerUtil;
import com.samsung.android.scloud.lib.storage.api.IMultipleDataClient;
import com.samsung.android.scloud.lib.storage.data.MultipleDataSet;
import com.samsung.android.scloud.lib.storage.internal.MultipleBackupClientManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Runs backup and restore rounds as the cloud backup host does, with real files for the descriptors. */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {
    /**
     * Every call below is delivered to the provider registered under this authority.
     */
    private static final Uri AUTHORITY = Uri.parse("content://com.samsung.accessibility.scloud");
    /** The first four live in Settings.System, the rest in Settings.Secure; the two after them are strings. */
    private static final List<String> KEYS = List.of("all_sound_off", "master_mono",
            "vibration_watch_type", "vibration_watch_enabled", "enabled_accessibility_services",
            "accessibility_direct_access_target_service", "accessibility_display_daltonizer_enabled",
            "accessibility_display_daltonizer", "color_lens_switch", "color_lens_opacity",
            "color_lens_type", "accessibility_display_magnification_enabled",
            "accessibility_display_inversion_enabled");

    /**
     * Fresh files for each test, removed afterwards.
     */
    @Rule public final TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void backupThenRestoreThroughTheProvider() throws Exception {
        // A distinct value per key, so a key restored into the wrong place would fail.
        for (int i = 0; i < KEYS.size(); i++) {
            put(i, value(i));
        }
        // Calls follow the host's order: backupPrepare, getKeyAndDate, backup; later
        // restorePrepare, restore, downloadComplete, restoreComplete.
        assertTrue(ok(call("backupPrepare")));
        final File keyMap = tmp.newFile();
        // The key map comes back as a serialized Java map whose only key is the record id.
        assertTrue(ok(call("getKeyAndDate", "pfd", write(keyMap))));
        assertEquals("[AccessibilityWatch]", ((Map<?, ?>) readObject(keyMap)).keySet().toString());

        final File meta = tmp.newFile();
        // The key list selects which records to upload; the meta receives a JSON array with one
        // object per record.
        assertTrue(ok(call("backup", "meta_pfd", write(meta),
                "upload_key_list_pfd", read(keyList("AccessibilityWatch")))));
        final JSONObject saved = new JSONArray(text(meta)).getJSONObject(0);
        assertEquals("AccessibilityWatch", saved.getString("id"));
        final JSONObject record = new JSONObject(saved.getString("record"));
        // Exactly one field per key, no more.
        assertEquals(KEYS.size(), record.length());
        for (int i = 0; i < KEYS.size(); i++) {
            // Values are compared as text, so a number and its string form both match; each key is
            // then reset to "0" so the restore must bring it back.
            assertEquals(KEYS.get(i), value(i), record.get(KEYS.get(i)).toString());
            put(i, "0");
        }

        assertTrue(ok(call("restorePrepare")));
        final File paths = tmp.newFile();
        // These records carry no files, so the written path map is empty.
        assertTrue(ok(call("restore", "meta_pfd", read(meta), "download_path_map_pfd", write(paths))));
        assertEquals(Map.of(), readObject(paths));
        // downloadComplete is the step that applies the records.
        assertTrue(ok(call("downloadComplete")));
        for (int i = 0; i < KEYS.size(); i++) {
            assertEquals(KEYS.get(i), value(i), get(i));
        }
        // value(0) is "1" for all_sound_off, so restoring it must broadcast mute=1; get() throws
        // if no such broadcast was sent.
        final Intent mute = shadowOf(app).getBroadcastIntents().stream()
                .filter(intent -> "android.settings.ALL_SOUND_MUTE".equals(intent.getAction()))
                .findFirst().get();
        assertEquals(1, mute.getIntExtra("mute", -1));
        // Every item goes to the data layer.
        shadowOf(Looper.getMainLooper()).idle();
        final Set<String> sent = new HashSet<>();
        ShadowLog.getLogsForTag("A11yData").stream().map(item -> item.msg)
                .filter(msg -> msg.startsWith("sendDataItem succeed")).forEach(sent::add);
        assertEquals(DataLayerUtil.DATA_ITEM_KEYS.size(), sent.size());
        assertTrue(ok(call("restoreComplete")));
    }

    @Test
    public void unknownMethodAndRecordOfAnotherKeyFailAndAnOlderRecordRestores() throws Exception {
        // master_mono is set to "2" so a wrong restore would show.
        put(1, value(1));
        // An unknown method yields null, not a failure bundle.
        assertNull(call("noSuchMethod"));
        final File other = tmp.newFile();
        // A record under id "Other": restore accepts the meta, but downloadComplete fails and
        // master_mono keeps "2".
        Files.writeString(other.toPath(),
                "[{\"id\":\"Other\",\"timestamp\":\"1\",\"record\":\"{\\\"master_mono\\\":0}\"}]");
        assertTrue(ok(call("restore", "meta_pfd", read(other),
                "download_path_map_pfd", write(tmp.newFile()))));
        assertFalse(ok(call("downloadComplete")));
        assertEquals(value(1), get(1));

        // An older record lacks newer keys: those keep their value and the rest are restored.
        restore("{\\\"master_mono\\\":0}");
        assertTrue(ok(call("downloadComplete")));
        assertEquals("0", get(1));
        // A non-numeric value for an integer setting makes downloadComplete fail.
        restore("{\\\"master_mono\\\":\\\"x\\\"}");
        assertFalse(ok(call("downloadComplete")));
    }

    @Test
    public void backupFailsWhenItsKeysCannotBeReadOrItsRecordWritten() throws Exception {
        // First call: the key list file is empty, so no list can be read. Second: the meta
        // descriptor is read-only, so the record cannot be written.
        assertFalse(ok(call("backup", "meta_pfd", write(tmp.newFile()),
                "upload_key_list_pfd", read(tmp.newFile()))));
        assertFalse(ok(call("backup", "meta_pfd", read(tmp.newFile()),
                "upload_key_list_pfd", read(keyList("AccessibilityWatch")))));
    }

    @Test
    public void recordsWithFilesCarryTheirHashAndPaths() throws Exception {
        final File file = tmp.newFile();
        Files.writeString(file.toPath(), "watch settings");
        final File downloaded = tmp.newFile();
        final List<MultipleDataSet> restored = new ArrayList<>();
        // Stub client: one record with one attached file, a fixed download path map, and a setData
        // that keeps what it receives.
        final MultipleBackupClientManager manager = new MultipleBackupClientManager(new Client() {
            @Override
            public List<MultipleDataSet> getData(Context context, List<String> keyList) {
                return List.of(new MultipleDataSet("k", 5, new JSONObject(), List.of(file)));
            }

            @Override
            public Map<String, String> getDownloadPathMap(Context c, List<MultipleDataSet> list) {
                return Map.of(file.getPath(), downloaded.getPath());
            }

            @Override
            public boolean setData(Context context, List<MultipleDataSet> dataList) {
                // addAll is true only when the list grew, so setData reports success only if at
                // least one record arrived.
                return restored.addAll(dataList);
            }
        });

        final File meta = tmp.newFile();
        // Calls the manager directly, with no provider in between.
        assertTrue(ok(manager.handleRequest(app, "backup", null,
                extras("meta_pfd", write(meta), "upload_key_list_pfd", read(keyList("k"))))));
        final JSONObject saved = new JSONArray(text(meta)).getJSONObject(0)
                .getJSONArray("files").getJSONObject(0);
        // Lower-case hex of the SHA-256 of the file's bytes, two digits per byte.
        final StringBuilder sha = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(
                "watch settings".getBytes(StandardCharsets.UTF_8))) {
            sha.append(String.format("%02x", b));
        }
        assertEquals(sha.toString(), saved.getString("hash"));
        // 14 is the UTF-8 byte length of "watch settings".
        assertEquals(14, saved.getLong("size"));

        // The host's meta may hold numbers and nested objects; the record reads back whole.
        Files.writeString(meta.toPath(), "[{\"id\":\"k\",\"timestamp\":1700000000123,"
                + "\"record\":{\"n\":{\"l\":[7,2.5,true,null]}},\"files\":[{\"path\":\""
                + file.getPath() + "\",\"size\":14}]}]");
        final File paths = tmp.newFile();
        assertTrue(ok(manager.handleRequest(app, "restore", null,
                extras("meta_pfd", read(meta), "download_path_map_pfd", write(paths)))));
        // The client's path map is written to the descriptor as a serialized map.
        assertEquals(Map.of(file.getPath(), downloaded.getPath()), readObject(paths));
        assertTrue(ok(manager.handleRequest(app, "downloadComplete", null, new Bundle())));
        // The numeric timestamp reads as a long, the record keeps its nesting and order, and the
        // file list holds the downloaded path instead of the uploaded one.
        assertEquals(1700000000123L, restored.get(0).getTimeStamp());
        assertEquals("{\"n\":{\"l\":[7,2.5,true,null]}}", restored.get(0).getRecord().toString());
        assertEquals(List.of(downloaded), restored.get(0).getFileList());

        // restoreFile opens the named path and returns its descriptor under file_descriptor.
        final Bundle opened = manager.handleRequest(app, "restoreFile", null,
                extras("path", file.getPath()));
        assertTrue(ok(opened));
        try (FileInputStream in = new FileInputStream(
                ((ParcelFileDescriptor) opened.getParcelable("file_descriptor")).getFileDescriptor())) {
            assertEquals("watch settings", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        // A missing file still returns a bundle, just without a descriptor; a request with no path
        // has no is_success key at all.
        assertNull(manager.handleRequest(app, "restoreFile", null,
                extras("path", file.getPath() + ".missing")).getParcelable("file_descriptor"));
        assertFalse(manager.handleRequest(app, "restoreFile", null, new Bundle())
                .containsKey("is_success"));
    }

    /**
     * Defaults shared by stub clients: prepare returns 1, complete does nothing and the key map is
     * empty; subclasses supply the data methods.
     */
    private abstract static class Client implements IMultipleDataClient {
        @Override
        public int prepare(Context context, String requestType) {
            return 1;
        }

        @Override
        public void complete(Context context, String requestType) {
        }

        @Override
        public Map<String, Long> getKeyMap(Context context) {
            return new HashMap<>();
        }
    }

    /**
     * Keys 4 and 5 are component-name strings ("com.example/.Service4", "com.example/.Service5");
     * the rest get i + 1, e.g. key 0 gets "1" and key 12 gets "13".
     */
    private static String value(int i) {
        return i == 4 || i == 5 ? "com.example/.Service" + i : String.valueOf(i + 1);
    }

    /**
     * Indices 0 to 3 are System keys, the rest Secure, matching the order of KEYS.
     */
    private void put(int i, String value) {
        if (i < 4) {
            Settings.System.putString(app.getContentResolver(), KEYS.get(i), value);
        } else {
            Settings.Secure.putString(app.getContentResolver(), KEYS.get(i), value);
        }
    }

    private String get(int i) {
        return i < 4 ? Settings.System.getString(app.getContentResolver(), KEYS.get(i))
                : Settings.Secure.getString(app.getContentResolver(), KEYS.get(i));
    }

    /**
     * Arguments alternate name and value; the call passes no string argument.
     */
    private Bundle call(String method, Object... extras) {
        return app.getContentResolver().call(AUTHORITY, method, null, extras(extras));
    }

    /**
     * Even slots are keys, odd slots values: a String is stored as a string and anything else is
     * cast to ParcelFileDescriptor, so another type throws ClassCastException and an odd count
     * throws ArrayIndexOutOfBoundsException.
     */
    private static Bundle extras(Object... pairs) {
        final Bundle bundle = new Bundle();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] instanceof String) {
                bundle.putString((String) pairs[i], (String) pairs[i + 1]);
            } else {
                bundle.putParcelable((String) pairs[i], (ParcelFileDescriptor) pairs[i + 1]);
            }
        }
        return bundle;
    }

    /** Hands the host a meta file holding one settings record. */
    private void restore(String record) throws IOException {
        // The record is embedded as a JSON string, so callers pass it with its quotes already
        // escaped; the timestamp is given as the string "1".
        final File meta = tmp.newFile();
        Files.writeString(meta.toPath(), "[{\"id\":\"AccessibilityWatch\",\"timestamp\":\"1\","
                + "\"record\":\"" + record + "\"}]");
        assertTrue(ok(call("restore", "meta_pfd", read(meta),
                "download_path_map_pfd", write(tmp.newFile()))));
    }

    /**
     * getBoolean gives false when the flag is absent, so a missing flag counts as failure; a null
     * bundle throws.
     */
    private static boolean ok(Bundle result) {
        return result.getBoolean("is_success");
    }

    /**
     * The key list is a serialized ArrayList of ids.
     */
    private File keyList(String key) throws IOException {
        final File file = tmp.newFile();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(new ArrayList<>(List.of(key)));
        }
        return file;
    }

    private static ParcelFileDescriptor read(File file) throws IOException {
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    /**
     * Truncate ensures nothing from a previous write remains in the file.
     */
    private static ParcelFileDescriptor write(File file) throws IOException {
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_WRITE_ONLY
                | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE);
    }

    private static Object readObject(File file) throws Exception {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        }
    }

    private static String text(File file) throws IOException {
        return Files.readString(file.toPath());
    }
}
