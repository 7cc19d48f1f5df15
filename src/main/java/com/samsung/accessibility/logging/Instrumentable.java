package com.samsung.accessibility.logging;

public interface Instrumentable {

    /**
     * Zero is never a valid resource id; LoggingUtil skips screens that report it.
     */
    int METRICS_CATEGORY_UNKNOWN = 0;

    /**
     * Return the string resource id used as the screen id for logging,
     * or METRICS_CATEGORY_UNKNOWN.
     */
    int getMetricsCategory();
}
