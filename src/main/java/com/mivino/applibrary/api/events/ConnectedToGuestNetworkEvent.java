package com.mivino.applibrary.api.events;

/**
 * The phone is connected to the guest network of the gateway.
 */
public class ConnectedToGuestNetworkEvent {
}
