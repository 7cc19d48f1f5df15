/*
 * Checks both directions of the wearable data layer: items coming from the phone are written into
 * Settings, and each item class puts its current value into an outgoing request. The first test
 * feeds a hand-built DataEventBuffer to DataLayerListenerService on its own thread and checks
 * which events were applied. The second test pushes one shared DataMap through syncDataItem for
 * every key in DATA_ITEM_KEYS, then reads back what each item puts. event() builds in-memory
 * DataEvents whose URIs carry the sending node, using ShadowWearable's phone node id.
 */
package com.samsung.accessibility.core.datalayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.net.Uri;
import android.provider.Settings;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemAsset;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.samsung.accessibility.R;
import com.samsung.accessibility.datalayer.DataLayerListenerService;
import com.samsung.accessibility.shadows.ShadowWearable;
import com.samsung.accessibility.support.constant.ConstComp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/** Each data item's value in and out of the data layer. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();

    @Test
    public void listenerAppliesThePhonesItemsAndSkipsOthersAndTheWatchsOwn() throws Exception {
        final DataLayerListenerService service =
                Robolectric.buildService(DataLayerListenerService.class).create().get();
        // The empty DataHolder only satisfies the constructor; iteration is overridden to yield
        // the four events.
        final DataEventBuffer buffer = new DataEventBuffer(DataHolder.empty(0)) {
            @Override
            public Iterator<DataEvent> iterator() {
                // Only the first and last events come from the phone node marked "phone"; the
                // second comes from another node, and the third is marked as sent from the watch.
                return List.of(event("mute_all_sound", ShadowWearable.PHONE_NODE_ID, "phone"),
                        event("mono_audio", "other-node", "phone"),
                        event("vibration_watch_enabled", ShadowWearable.PHONE_NODE_ID, "watch"),
                        event("negative_colors", ShadowWearable.PHONE_NODE_ID, "phone"))
                        .iterator();
            }
        };
        // The host calls the service off the main thread: the node check blocks there.
        final Thread host = new Thread(() -> service.onDataChanged(buffer));
        // join waits for the service to finish, so the assertions see its writes.
        host.start();
        host.join();

        assertEquals(1, Settings.System.getInt(resolver, "all_sound_off", 0));
        assertEquals(0, Settings.System.getInt(resolver, "master_mono", 0));
        // The watch-marked item stays unapplied, and the log below names it with its node URI.
        assertEquals(0, Settings.System.getInt(resolver, "vibration_watch_enabled", 0));
        assertEquals(1, Settings.Secure.getInt(resolver, "accessibility_display_inversion_enabled", 0));
        final String log = ShadowLog.getLogsForTag("A11yDataLayerListenerService").toString();
        assertTrue(log.contains("DataItem is from watch  uri : wear://phone-node/accessibility/"
                + "vibration_watch_enabled"));
    }

    @Test
    public void phoneValuesReachEachSettingAndEachItemPutsItsValue() {
        // One map carries every value type the items read: the boolean true, percent 5, selected
        // item 3 and the list ["x"].
        final DataMap phone = new DataMap();
        phone.putBoolean("booleanIsChecked", true);
        phone.putInt("intPercent", 5);
        phone.putInt("intSelectedItem", 3);
        phone.putStringArrayList("arrayItemList", new ArrayList<>(List.of("x")));
        final Map<String, Object> sent = new TreeMap<>();
        for (String itemClass : DataLayerUtil.DATA_ITEM_KEYS) {
            final AccessibilityData item = DataLayerUtil.createInstance(app, itemClass);
            // Applies the phone values to Settings; the next steps then read back what the item
            // sends.
            DataLayerUtil.syncDataItem(app, item.getItemKey(), phone);
            final PutDataMapRequest request = PutDataMapRequest.create("/accessibility");
            item.putRequestData(request);
            // Records "typeKey=value" per item key; the TreeMap makes the comparison at the end
            // independent of order.
            sent.put(item.getItemKey(), item.getTypeKey() + "="
                    + request.getDataMap().get(item.getTypeKey()));
        }

        for (String key : List.of("all_sound_off", "master_mono", "vibration_watch_enabled")) {
            assertEquals(key, 1, Settings.System.getInt(resolver, key, 0));
        }
        assertEquals(3, Settings.System.getInt(resolver, "vibration_watch_type", 0));
        for (String key : List.of("accessibility_display_inversion_enabled", "color_lens_switch",
                "accessibility_display_daltonizer_enabled",
                "accessibility_display_magnification_enabled")) {
            assertEquals(key, 1, Settings.Secure.getInt(resolver, key, 0));
        }
        // Mode stays 0 even though selected item 3 was sent; that 3 is expected in color_lens_type
        // instead.
        assertEquals(0, Settings.Secure.getInt(resolver, "accessibility_display_daltonizer", -1));
        assertEquals(5, Settings.Secure.getInt(resolver, "color_lens_opacity", 0));
        assertEquals(3, Settings.Secure.getInt(resolver, "color_lens_type", 0));
        // The enabled services string is expected to be exactly that one component.
        assertEquals(ConstComp.COMPONENT_NAME_GOOGLE_TALKBACK,
                Settings.Secure.getString(resolver, "enabled_accessibility_services"));
        // All six shortcut components are expected in the target list.
        final Set<String> shortcuts = new HashSet<>();
        for (String name : List.of("TalkBack", "Homepage", "ColorLens", "Grayscale",
                "ColorInversion", "MuteAllSounds")) {
            shortcuts.add("com.samsung.accessibility/com.samsung.accessibility.advanced"
                    + ".directaccess.shortcut." + name + "Shortcut");
        }
        assertEquals(shortcuts, new HashSet<>(Arrays.asList(Settings.Secure.getString(resolver,
                "accessibility_direct_access_target_service").split(":"))));

        // Fourteen boolean items, three numeric ones and two lists: 19 entries, the same count
        // BroadcastTest pins.
        final Map<String, Object> expected = new TreeMap<>();
        for (String key : List.of("talkback", "negative_colors", "grayscale",
                "color_lens_enabled", "triple_tap_magnify", "mute_all_sound", "mono_audio",
                "vibration_watch_enabled", "two_finger_triple_tap_accessibility_enabled",
                "two_finger_triple_tap_color_lens_enabled",
                "two_finger_triple_tap_grayscale_enabled",
                "two_finger_triple_tap_mute_all_sounds_enabled",
                "two_finger_triple_tap_negative_colors_enabled",
                "two_finger_triple_tap_talkback_enabled")) {
            expected.put(key, "booleanIsChecked=true");
        }
        expected.put("color_lens_opacity", "intPercent=5");
        expected.put("selected_color_lens_type", "intSelectedItem=3");
        expected.put("selected_vibration_watch_type", "intSelectedItem=3");
        // List items send their resource arrays, not the received ["x"].
        expected.put("color_lens_color_type_list", "arrayItemList="
                + List.of(app.getResources().getStringArray(R.array.color_lens_entries)));
        expected.put("vibration_watch_type_list", "arrayItemList="
                + List.of(app.getResources().getStringArray(R.array.vibration_watch_type)));
        assertEquals(expected, sent);
    }

    /** A toggle item on, as the data layer hands it over from the given node. */
    private static DataEvent event(String key, String node, String from) {
        // The path has the same form as the items' keys: "/accessibility/" plus the key.
        final PutDataMapRequest request = PutDataMapRequest.create("/accessibility/" + key);
        request.getDataMap().putBoolean("booleanIsChecked", true);
        request.getDataMap().putString("from", from);
        // Data layer URIs carry the source node as the authority, with the "wear" scheme.
        final Uri uri = request.getUri().buildUpon().scheme("wear").authority(node).build();
        final DataItem item = new DataItem() {
            // Holds the request map's serialized bytes, which the listener decodes.
            private byte[] data = request.asPutDataRequest().getData();

            public Uri getUri() { return uri; }
            public byte[] getData() { return data; }
            public DataItem setData(byte[] bytes) { data = bytes; return this; }
            public Map<String, DataItemAsset> getAssets() { return Collections.emptyMap(); }
            public DataItem freeze() { return this; }
            public boolean isDataValid() { return true; }
        };
        return new DataEvent() {
            public DataItem getDataItem() { return item; }
            public int getType() { return TYPE_CHANGED; }
            public DataEvent freeze() { return this; }
            public boolean isDataValid() { return true; }
        };
    }
}
