/*
 * Static registry of the accessibility data items. Each class name in DATA_ITEM_KEYS is
 * instantiated by reflection with a Context, and the instances are kept in a map keyed by their
 * getItemKey. Callers then send one item, all items, or only array items by that key, or hand a
 * received DataMap to the matching item. The map is built lazily on the first call of any send or
 * sync method, using the Context passed to that call.
 */
package com.samsung.accessibility.core.datalayer;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.wearable.DataMap;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public final class DataLayerUtil {

    private static final String TAG = "DataLayerUtil";

    /**
     * Fully qualified names of the item classes to load; each needs a public constructor taking a
     * single Context.
     */
    public static final HashSet<String> DATA_ITEM_KEYS;

    /**
     * Item keys used to look up items; a lookup only finds an item whose getItemKey returns the
     * same string.
     */
    public static final String CONST_TALKBACK = "talkback";

    public static final String CONST_NEGATIVE_COLORS = "negative_colors";
    public static final String CONST_GRAYSCALE = "grayscale";
    public static final String CONST_COLOR_LENS_ENABLED = "color_lens_enabled";
    public static final String CONST_COLOR_LENS_COLOR_TYPE_LIST = "color_lens_color_type_list";
    public static final String CONST_SELECTED_COLOR_LENS_TYPE = "selected_color_lens_type";
    public static final String CONST_COLOR_LENS_OPACITY = "color_lens_opacity";
    public static final String CONST_TRIPLE_TAP_MAGNIFY = "triple_tap_magnify";

    public static final String CONST_MUTE_ALL_SOUND = "mute_all_sound";
    public static final String CONST_MONO_AUDIO = "mono_audio";

    public static final String CONST_VIBRATION_WATCH_ENABLED = "vibration_watch_enabled";
    public static final String CONST_SELECTED_VIBRATION_WATCH_TYPE = "selected_vibration_watch_type";
    public static final String CONST_VIBRATION_WATCH_TYPE_LIST = "vibration_watch_type_list";

    public static final String CONST_TWO_FINGER_TRIPLE_TAP_ACCESSIBILITY_ENABLED
            = "two_finger_triple_tap_accessibility_enabled";
    public static final String CONST_TWO_FINGER_TRIPLE_TAP_COLOR_LENS_ENABLED
            = "two_finger_triple_tap_color_lens_enabled";
    public static final String CONST_TWO_FINGER_TRIPLE_TAP_GRAYSCALE_ENABLED
            = "two_finger_triple_tap_grayscale_enabled";
    public static final String CONST_TWO_FINGER_TRIPLE_TAP_MUTE_ALL_SOUNDS_ENABLED
            = "two_finger_triple_tap_mute_all_sounds_enabled";
    public static final String CONST_TWO_FINGER_TRIPLE_TAP_NEGATIVE_COLORS_ENABLED
            = "two_finger_triple_tap_negative_colors_enabled";
    public static final String CONST_TWO_FINGER_TRIPLE_TAP_TALKBACK_ENABLED
            = "two_finger_triple_tap_talkback_enabled";

    /**
     * Maps each item key to its instance; the map is unmodifiable once built and is shared by all
     * methods here.
     */
    private static Map<String, AccessibilityData> dataHashMap;

    static {
        // Registers nineteen item classes; adding a setting to the map means adding its class name
        // here.
        DATA_ITEM_KEYS = new HashSet<>();

        DATA_ITEM_KEYS.add("com.samsung.accessibility.talkback.TalkBackDataItem");

        DATA_ITEM_KEYS.add("com.samsung.accessibility.visibility.items.ColorInversionDataItem");
        DATA_ITEM_KEYS.add("com.samsung.accessibility.visibility.items.ColorLensColorListDataItem");
        DATA_ITEM_KEYS.add("com.samsung.accessibility.visibility.items.ColorLensEnabledDataItem");
        DATA_ITEM_KEYS.add("com.samsung.accessibility.visibility.items.ColorLensOpacityDataItem");
        DATA_ITEM_KEYS.add("com.samsung.accessibility.visibility.items.ColorLensSelectedColorDataItem");
        DATA_ITEM_KEYS.add("com.samsung.accessibility.visibility.items.GrayscaleDataItem");
        DATA_ITEM_KEYS.add("com.samsung.accessibility.visibility.items.MagnificationDataItem");

        DATA_ITEM_KEYS.add("com.samsung.accessibility.hearing.MonoAudioDataItem");
        DATA_ITEM_KEYS.add("com.samsung.accessibility.hearing.MuteAllSoundsDataItem");

        DATA_ITEM_KEYS.add("com.samsung.accessibility.advanced.items.VibrationWatchEnabledDataItem");
        DATA_ITEM_KEYS.add("com.samsung.accessibility.advanced.items.VibrationWatchSelectedTypeDataItem");
        DATA_ITEM_KEYS.add("com.samsung.accessibility.advanced.items.VibrationWatchTypeListDataItem");


        DATA_ITEM_KEYS.add("com.samsung.accessibility.advanced.items.DirectAccessAccessibilityItem");
        DATA_ITEM_KEYS.add("com.samsung.accessibility.advanced.items.DirectAccessColorInversionItem");
        DATA_ITEM_KEYS.add("com.samsung.accessibility.advanced.items.DirectAccessColorLensItem");
        DATA_ITEM_KEYS.add("com.samsung.accessibility.advanced.items.DirectAccessGrayscaleItem");
        DATA_ITEM_KEYS.add("com.samsung.accessibility.advanced.items.DirectAccessMuteAllSoundsItem");
        DATA_ITEM_KEYS.add("com.samsung.accessibility.advanced.items.DirectAccessTalkBackItem");
    }

    /**
     * Throws so that the class stays static-only, even when reached through reflection.
     */
    private DataLayerUtil() {
        throw new RuntimeException("DataLayerUtil should not be instantiated");
    }

    /**
     * Loads the named class and calls its public Context constructor. Any lookup or construction
     * failure, including an exception thrown inside the constructor, is rethrown as
     * IllegalStateException naming the class.
     */
    public static AccessibilityData createInstance(Context context, String dataItemClass)
            throws IllegalStateException {
        final AccessibilityData myInstance;
        try {
            Class<?> clazz = Class.forName(dataItemClass);
            Constructor<?> ctor = clazz.getConstructor(Context.class);
            myInstance = (AccessibilityData) ctor.newInstance(context);
        } catch (ClassNotFoundException | NoSuchMethodException | InstantiationException
                | IllegalArgumentException | InvocationTargetException | IllegalAccessException e) {
            throw new IllegalStateException("Invalid AccessibilityData name: " + dataItemClass, e);
        }
        return myInstance;
    }

    private static Map<String, AccessibilityData> getAccessibilityDataMap(Context context) {
        // The map is rebuilt while it is null or empty, so if every class failed to load, the next
        // call tries again. A class that fails is logged and left out, and the rest still load. If
        // two items share a getItemKey, the later put wins, and HashSet iteration order decides
        // which one that is.
        if (dataHashMap == null || dataHashMap.size() <= 0) {
            final Map<String, AccessibilityData> map = new HashMap<>();
            for (String dataItemClass : DATA_ITEM_KEYS) {
                try {
                    AccessibilityData item = createInstance(context, dataItemClass);
                    map.put(item.getItemKey(), item);
                } catch (IllegalStateException e) {
                    Log.e(TAG, "init - initialze AccessibilityData have been failed.", e);
                }
            }
            // The Context of the first successful build stays with every item afterwards, since
            // later calls reuse this map.
            dataHashMap = Collections.unmodifiableMap(map);
        }
        return dataHashMap;
    }

    /**
     * Sends each registered item, looking each one up again by key through sendDataItem.
     */
    public static void sendAllDataItems(Context context) {
        for (String key : getAccessibilityDataMap(context).keySet()) {
            sendDataItem(context, key);
        }
    }

    /**
     * Sends only items whose type is ARRAY_ITEM, the ones whose values are string lists.
     */
    public static void sendArrayDataItems(Context context) {
        for (Map.Entry<String, AccessibilityData> entry : getAccessibilityDataMap(context).entrySet()) {
            if (entry.getValue() != null && entry.getValue().getItemType() == AccessibilityData.ARRAY_ITEM) {
                sendDataItem(context, entry.getKey());
            }
        }
    }

    /**
     * An unknown key is ignored without logging.
     */
    public static void sendDataItem(Context context, String itemKey) {
        AccessibilityData item = getAccessibilityDataMap(context).get(itemKey);
        if (item != null) {
            item.sendDataItem();
        }
    }

    /**
     * Unknown keys are ignored; array items accept the map but do nothing with it, since
     * AccessibilityArrayData.syncPhoneData is empty.
     */
    public static void syncDataItem(Context context, String itemKey, DataMap dataMap) {
        AccessibilityData item = getAccessibilityDataMap(context).get(itemKey);
        if (item != null) {
            item.syncPhoneData(dataMap);
        }
    }
}
