package com.samsung.accessibility.core.broadcast;

/**
 * Marks a handler that the broadcast receiver hands its broadcasts to.
 */
public interface OnHandleBroadcast {
}
