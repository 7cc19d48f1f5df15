/*
 * Reads and rewrites the secure setting accessibility_direct_access_target_service, a
 * colon-separated list of enabled shortcut keys. isDirectAccessTargetServiceEnabled tests for one
 * key, updateDirectAccessTargetService adds or removes one key and writes the whole list back, and
 * getCountEnabledDirectAccessServices counts the non-empty entries. Each method reads the setting
 * fresh, and the class keeps no state.
 */
package com.samsung.accessibility.advanced.directaccess;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.StringJoiner;

public class DirectAccessUtils {
    static final String ENABLED_SERVICES_SEPARATOR = ":";

    public static boolean isDirectAccessTargetServiceEnabled(Context context,
                                                             String shortcutKey) {
        final String enabledServicesSetting =
                Settings.Secure.getString(context.getContentResolver(),
                        "accessibility_direct_access_target_service");
        // An unset or empty setting means no shortcut is enabled.
        if (TextUtils.isEmpty(enabledServicesSetting)) {
            return false;
        }
        return enabledServicesSetting.contains(shortcutKey);
    }

    public static void updateDirectAccessTargetService(Context context, boolean enabled,
                                                       String shortcutKey) {
        final String enabledServicesSetting =
                Settings.Secure.getString(context.getContentResolver(),
                        "accessibility_direct_access_target_service");
        // Entries go into a set, so a key listed twice is kept once and adding a key that is
        // already there changes nothing.
        final Set<String> enabledServiceSet = new HashSet<String>();
        if (enabledServicesSetting != null && enabledServicesSetting.length() > 0) {
            final String[] shortcutKeyArray =
                    enabledServicesSetting.split(ENABLED_SERVICES_SEPARATOR);
            for (String service : shortcutKeyArray) {
                if (service != null) {
                    enabledServiceSet.add(service);
                }
            }
        }
        // Example: with the setting "A:B", enabling C gives {A, B, C} and disabling B gives {A};
        // removing a key that is absent leaves the set unchanged.
        if (enabled) {
            enabledServiceSet.add(shortcutKey);
        } else {
            enabledServiceSet.remove(shortcutKey);
        }
        // The join follows HashSet iteration order, so entries may be written in a different order
        // than they were read; an empty set writes an empty string.
        final StringJoiner enabledServicesBuilder = new StringJoiner(ENABLED_SERVICES_SEPARATOR);
        for (String service : enabledServiceSet) {
            enabledServicesBuilder.add(service);
        }
        final String shortcutKeys = enabledServicesBuilder.toString();
        // Written back even when the set did not change.
        Settings.Secure.putString(context.getContentResolver(),
                "accessibility_direct_access_target_service", shortcutKeys);
    }

    public static int getCountEnabledDirectAccessServices(Context context) {
        int count = 0;
        final String enabledServicesSetting =
                Settings.Secure.getString(context.getContentResolver(),
                        "accessibility_direct_access_target_service");
        if (enabledServicesSetting != null && enabledServicesSetting.length() > 0) {
            final String[] shortcutKeyArray =
                    enabledServicesSetting.split(ENABLED_SERVICES_SEPARATOR);
            for (String service : shortcutKeyArray) {
                // Empty entries between adjacent separators are skipped, so "A::B" counts 2 and
                // ":A" counts 1.
                if (service.length() > 0) {
                    count++;
                }
            }
        }
        return count;
    }

}
