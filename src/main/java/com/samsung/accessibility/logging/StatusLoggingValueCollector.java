package com.samsung.accessibility.logging;

import android.content.Context;

/**
 * Interface to collect current value of a StatusLogging.
 */
@FunctionalInterface
public interface StatusLoggingValueCollector {

    /**
     * Provide status logging value based on current status.
     * @param context Context required for value providing.
     * @return Value for logging
     */
    String execute(final Context context);
}
