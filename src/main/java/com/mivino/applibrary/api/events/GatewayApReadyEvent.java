package com.mivino.applibrary.api.events;

/**
 * The gateway access point at this IP is logged in and the phone is not on its guest network.
 */
public class GatewayApReadyEvent {
    /**
     * Final and set once; this event has no other state.
     */
    private final String ip;

    public GatewayApReadyEvent(String ip) {
        this.ip = ip;
    }

    public String getIp() {
        return ip;
    }
}
