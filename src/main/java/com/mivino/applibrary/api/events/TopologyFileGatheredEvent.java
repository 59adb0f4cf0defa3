package com.mivino.applibrary.api.events;

/**
 * The topology file of the device at this IP was read and stored.
 */
public class TopologyFileGatheredEvent {
    private final String ip;
    private final boolean success;

    /**
     * The IP names the device whose topology file this event reports.
     */
    public TopologyFileGatheredEvent(String ip, boolean success) {
        this.ip = ip;
        this.success = success;
    }

    public String getIp() {
        return ip;
    }
}
