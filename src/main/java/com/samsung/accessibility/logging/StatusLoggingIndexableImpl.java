/*
 * Gathers the status logging collectors of the accessibility screens and controllers into one set,
 * which StatusLoggingProvider walks to build its event-id-to-value map. The constructor registers
 * collectors by reading the static STATUS_LOGGING_COLLECTOR field of each listed class, and
 * getProviderValues returns that set. Its members match the class StatusLoggingProcessor writes
 * under this name when no suffix option is given: a set field, addIndex, getProviderValues and a
 * constructor of addIndex calls.
 */
package com.samsung.accessibility.logging;

import com.samsung.accessibility.advanced.VibrationWatchFragment;
import com.samsung.accessibility.advanced.VibrationWatchPrimarySwitchPreferenceController;
import com.samsung.accessibility.advanced.directaccess.DirectAccessColorInversionController;
import com.samsung.accessibility.advanced.directaccess.DirectAccessColorLensController;
import com.samsung.accessibility.advanced.directaccess.DirectAccessGrayscaleController;
import com.samsung.accessibility.advanced.directaccess.DirectAccessHomepageController;
import com.samsung.accessibility.advanced.directaccess.DirectAccessMuteAllSoundsController;
import com.samsung.accessibility.advanced.directaccess.DirectAccessTalkBackController;
import com.samsung.accessibility.hearing.MonoAudioPreferenceController;
import com.samsung.accessibility.hearing.MuteAllSoundsPreferenceController;
import com.samsung.accessibility.install.InstalledServiceFragment;
import com.samsung.accessibility.talkback.TalkBackPrimarySwitchPreferenceController;
import com.samsung.accessibility.visibility.ColorInversionPreferenceController;
import com.samsung.accessibility.visibility.GrayscalePreferenceController;
import com.samsung.accessibility.visibility.MagnificationEnabledPreferenceController;
import com.samsung.accessibility.visibility.colorlens.ColorFilterOpacityPreferenceController;
import com.samsung.accessibility.visibility.colorlens.ColorFilterSelectColorPreferenceController;
import com.samsung.accessibility.visibility.colorlens.ColorLensEnabledPreferenceController;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Status logging indexable which maintains a list of status logging collector.
 */
public class StatusLoggingIndexableImpl implements BaseStatusLoggingIndexable {

    /**
     * A HashSet holds a collector added twice only once, and its iteration order is not the order
     * of registration. The provider merges the maps in iteration order with putAll, so if two
     * collectors share an event id, the later map overwrites the earlier one and the winner is not
     * fixed by this list.
     */
    private final Set<StatusLoggingCollector> mProviders;

    public StatusLoggingIndexableImpl() {
        // The set must exist before the addIndex calls below, because each of them writes into it.
        mProviders = new HashSet<>();

        // Each line reads a static field, which initializes that class on first use. HashSet
        // accepts null, so a null field would be stored and would only fail later in the
        // provider's loop.
        addIndex(VibrationWatchPrimarySwitchPreferenceController.STATUS_LOGGING_COLLECTOR);
        addIndex(VibrationWatchFragment.STATUS_LOGGING_COLLECTOR);

        addIndex(DirectAccessTalkBackController.STATUS_LOGGING_COLLECTOR);
        addIndex(DirectAccessMuteAllSoundsController.STATUS_LOGGING_COLLECTOR);
        addIndex(DirectAccessHomepageController.STATUS_LOGGING_COLLECTOR);
        addIndex(DirectAccessColorLensController.STATUS_LOGGING_COLLECTOR);
        addIndex(DirectAccessGrayscaleController.STATUS_LOGGING_COLLECTOR);
        addIndex(DirectAccessColorInversionController.STATUS_LOGGING_COLLECTOR);

        addIndex(MonoAudioPreferenceController.STATUS_LOGGING_COLLECTOR);
        addIndex(MuteAllSoundsPreferenceController.STATUS_LOGGING_COLLECTOR);

        addIndex(GrayscalePreferenceController.STATUS_LOGGING_COLLECTOR);
        addIndex(MagnificationEnabledPreferenceController.STATUS_LOGGING_COLLECTOR);
        addIndex(ColorInversionPreferenceController.STATUS_LOGGING_COLLECTOR);
        addIndex(ColorFilterOpacityPreferenceController.STATUS_LOGGING_COLLECTOR);
        addIndex(ColorFilterSelectColorPreferenceController.STATUS_LOGGING_COLLECTOR);
        addIndex(ColorLensEnabledPreferenceController.STATUS_LOGGING_COLLECTOR);

        addIndex(InstalledServiceFragment.STATUS_LOGGING_COLLECTOR);
        addIndex(TalkBackPrimarySwitchPreferenceController.STATUS_LOGGING_COLLECTOR);
    }

    @Override
    public void addIndex(StatusLoggingCollector statusLoggingCollector) {
        // This method is public, so callers can still add collectors after construction, and those
        // additions show up in getProviderValues.
        mProviders.add(statusLoggingCollector);
    }

    @Override
    public Collection<StatusLoggingCollector> getProviderValues() {
        // The live set is returned, not a copy, so a caller must not add to it while iterating.
        return mProviders;
    }
}
