package com.mivino.applibrary.api.events;

/**
 * The device at this IP is ready for its get_configuration request.
 */
public class TriggerGetConfigurationRequestEvent {
    private final String ip;

    /**
     * The IP tells subscribers which device the get_configuration request is for.
     */
    public TriggerGetConfigurationRequestEvent(String ip) {
        this.ip = ip;
    }

    public String getIp() {
        return ip;
    }
}
