package com.samsung.accessibility.logging;

import java.util.HashMap;
import java.util.Map;

public class StatusLoggingProvider {

    /**
     * Return status logging map for event id and value collector
     * which will be used for sending logging data.
     * @return Status logging map.
     */
    public static Map<Integer, StatusLoggingValueCollector> getStatusLoggingMap() {
        // All collector maps are merged. When two share a key, the later one visited wins, and set
        // iteration leaves which one that is unspecified.
        final Map<Integer, StatusLoggingValueCollector> statusLoggingMap = new HashMap<>();

        final StatusLoggingIndexableImpl indexable = new StatusLoggingIndexableImpl();
        for (StatusLoggingCollector collector : indexable.getProviderValues()) {
            statusLoggingMap.putAll(collector.collectStatusLoggingMap());
        }
        return statusLoggingMap;
    }
}
