package com.samsung.accessibility.logging;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The marker annotation for classes whose STATUS_LOGGING_COLLECTOR is registered
 * in the generated StatusLoggingIndexableImpl.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface StatusLogging {
}
