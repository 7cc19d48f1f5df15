package com.samsung.accessibility.logging;

import java.util.Collection;

/**
 * Interface for business logic to provide data collectors.
 */
public interface BaseStatusLoggingIndexable {

    void addIndex(StatusLoggingCollector statusLoggingCollector);

    /**
     * Returns every collector registered through addIndex.
     */
    Collection<StatusLoggingCollector> getProviderValues();
}
