package com.mivino.applibrary.api.events;

/**
 * The phone's Wi-Fi connection changed and it is still on the known mesh.
 */
public class WiFiStateChangeEvent {
}
