package com.mivino.applibrary.api.events;

/**
 * The root description of the device at this IP was read and named a root device.
 */
public class RootDescXmlGathered {
    private final String ip;

    /**
     * The IP is the only payload; nothing read from the description travels with the event.
     */
    public RootDescXmlGathered(String ip) {
        this.ip = ip;
    }

    public String getIp() {
        return ip;
    }
}
