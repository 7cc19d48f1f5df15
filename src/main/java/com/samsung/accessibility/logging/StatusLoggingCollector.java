package com.samsung.accessibility.logging;

import java.util.Map;

/**
 * Interface for Java Fragment and PreferenceController to provide logging data.
 */
public interface StatusLoggingCollector {

    /**
     * Maps a string resource id, used as the log key, to the collector that reads its current
     * value.
     */
    Map<Integer, StatusLoggingValueCollector> collectStatusLoggingMap();
}
