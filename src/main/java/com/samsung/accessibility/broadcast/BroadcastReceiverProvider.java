/*
 * Holds the set of broadcast handlers, filled in the constructor with a single
 * DataLayerBroadcastReceiver. getHandlers returns that same mutable set, so any changes a caller
 * makes are seen by every later caller.
 */
package com.samsung.accessibility.broadcast;

import com.samsung.accessibility.core.broadcast.OnHandleBroadcast;
import com.samsung.accessibility.core.datalayer.DataLayerBroadcastReceiver;

import java.util.HashSet;
import java.util.Set;

class BroadcastReceiverProvider {
    private final Set<OnHandleBroadcast> handlers = new HashSet<>();

    BroadcastReceiverProvider() {
        handlers.add(new DataLayerBroadcastReceiver());
    }

    Set<OnHandleBroadcast> getHandlers() {
        return handlers;
    }
}
