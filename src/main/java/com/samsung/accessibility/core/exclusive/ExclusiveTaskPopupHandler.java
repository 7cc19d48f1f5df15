package com.samsung.accessibility.core.exclusive;

/**
 * Interface for handling exclusive popup.
 */
public interface ExclusiveTaskPopupHandler {
    String getExclusiveTaskName();

    /**
     * Defaults to true, so implementers only override this to opt out.
     */
    default boolean controlPopupAutomatically() {
        return true;
    }
}
