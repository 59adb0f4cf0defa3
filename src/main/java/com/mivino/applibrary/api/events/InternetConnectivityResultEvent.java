/*
 * Immutable event whose connectivity flag is fixed at construction and only read back through
 * isConnected.
 */
package com.mivino.applibrary.api.events;

/**
 * Result of one internet connectivity check.
 */
public class InternetConnectivityResultEvent {
    private final boolean connected;

    public InternetConnectivityResultEvent(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }
}
