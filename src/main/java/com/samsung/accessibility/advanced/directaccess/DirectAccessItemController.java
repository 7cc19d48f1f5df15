/*
 * Base for each two-finger triple-tap toggle. The checked state is whether the subclass's shortcut
 * key appears in the secure setting accessibility_direct_access_target_service, and setChecked
 * adds or removes that key through DirectAccessUtils. Subclasses supply only the shortcut key and
 * the logging event id. After each write, setChecked also sends a data-layer item named by
 * getItemKey and an event log. getDbUris names the same setting, and the nested collector reads it
 * again for status logging.
 */
package com.samsung.accessibility.advanced.directaccess;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.TwoStatePreference;

import com.samsung.accessibility.core.controller.TogglePreferenceController;
import com.samsung.accessibility.core.datalayer.DataLayerUtil;
import com.samsung.accessibility.core.exclusive.ExclusiveTaskUtil;
import com.samsung.accessibility.logging.LoggingUtil;
import com.samsung.accessibility.logging.StatusLoggingCollector;
import com.samsung.accessibility.logging.StatusLoggingValueCollector;

import java.util.Collections;
import java.util.Map;

public abstract class DirectAccessItemController extends TogglePreferenceController {
    public DirectAccessItemController(Context context, String preferenceKey) {
        super(context, preferenceKey);
    }

    @Override
    public int getAvailabilityStatus() {
        // Always AVAILABLE here. Subclasses override this to report another status.
        return AVAILABLE;
    }

    @Override
    public boolean isChecked() {
        // Reads the setting on every call rather than caching it, so changes made elsewhere are
        // seen.
        return DirectAccessUtils.isDirectAccessTargetServiceEnabled(mContext, getShortcutKey());
    }

    @Override
    public boolean setChecked(boolean isChecked) {
        // The setting is written first, then the data-layer item and the event log are sent; the
        // method always returns true.
        DirectAccessUtils.updateDirectAccessTargetService(mContext, isChecked, getShortcutKey());
        DataLayerUtil.sendDataItem(mContext, getItemKey(getShortcutKey()));
        LoggingUtil.sendEventLog(mContext, getScreenId(), getEventId(), isChecked);
        return true;
    }

    protected abstract String getShortcutKey();

    protected abstract int getEventId();

    /**
     * Maps each known shortcut key to its data-layer item name, for example the GrayscaleShortcut
     * key to two_finger_triple_tap_grayscale_enabled. A key not listed yields null, so a new
     * subclass needs a case here too.
     */
    private String getItemKey(String shortcutKey) {
        return switch (shortcutKey) {
            case "com.samsung.accessibility/com.samsung.accessibility.advanced.directaccess.shortcut.TalkBackShortcut" ->
                    "two_finger_triple_tap_talkback_enabled";
            case "com.samsung.accessibility/com.samsung.accessibility.advanced.directaccess.shortcut.GrayscaleShortcut" ->
                    "two_finger_triple_tap_grayscale_enabled";
            case "com.samsung.accessibility/com.samsung.accessibility.advanced.directaccess.shortcut.ColorInversionShortcut" ->
                    "two_finger_triple_tap_negative_colors_enabled";
            case "com.samsung.accessibility/com.samsung.accessibility.advanced.directaccess.shortcut.HomepageShortcut" ->
                    "two_finger_triple_tap_accessibility_enabled";
            case "com.samsung.accessibility/com.samsung.accessibility.advanced.directaccess.shortcut.MuteAllSoundsShortcut" ->
                    "two_finger_triple_tap_mute_all_sounds_enabled";
            case "com.samsung.accessibility/com.samsung.accessibility.advanced.directaccess.shortcut.ColorLensShortcut" ->
                    "two_finger_triple_tap_color_lens_enabled";
            default -> null;
        };
    }

    @Override
    public Uri[] getDbUris() {
        return new Uri[] {
                Settings.Secure.getUriFor(
                        "accessibility_direct_access_target_service")
        };
    }

    @Override
    protected AlertDialog createExclusiveDialog(
            Preference preference,
            String exclusiveTaskName) {
        // On confirmation the lambda enables the shortcut and then ticks the preference; because
        // setChecked always returns true, the preference is always ticked. The cast requires the
        // preference to be a TwoStatePreference.
        return ExclusiveTaskUtil.createExclusiveDialogForDirectAccess(
                mContext,
                exclusiveTaskName,
                () -> {
                    if (setChecked(true)) {
                        ((TwoStatePreference) preference).setChecked(true);
                    }
                });
    }

    /**
     * Reports a shortcut's state without a controller instance; subclasses give a status logging
     * id and a shortcut key.
     */
    public abstract static class DirectAccessStatusLoggingCollector
            implements StatusLoggingCollector {
        protected abstract int getLoggingId();

        protected abstract String getShortcutKey();

        @Override
        public Map<Integer, StatusLoggingValueCollector> collectStatusLoggingMap() {
            // Holds a single entry mapping the logging id to a lambda, so the setting is read only
            // when the lambda runs, not when the map is built.
            return Collections.singletonMap(
                    getLoggingId(), context -> getDirectAccessStatusValue(context));
        }

        private String getDirectAccessStatusValue(Context context) {
            // Yields "1" when the key is found in the setting and "0" otherwise, including when
            // the setting is unset or empty.
            return DirectAccessUtils.isDirectAccessTargetServiceEnabled(
                    context, getShortcutKey()) ? "1" : "0";
        }
    }
}
