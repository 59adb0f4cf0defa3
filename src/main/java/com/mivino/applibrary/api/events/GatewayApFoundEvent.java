package com.mivino.applibrary.api.events;

/**
 * The gateway access point was found at this IP.
 */
public class GatewayApFoundEvent {
    /**
     * Final and set once at construction; the event carries nothing else.
     */
    private final String ip;

    public GatewayApFoundEvent(String ip) {
        this.ip = ip;
    }

    public String getIp() {
        return ip;
    }
}
