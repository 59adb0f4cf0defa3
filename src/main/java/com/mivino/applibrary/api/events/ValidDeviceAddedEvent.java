package com.mivino.applibrary.api.events;

/**
 * The device at this IP answered get_version and is kept as a valid device.
 */
public class ValidDeviceAddedEvent {
    private final String ip;

    /**
     * The IP is the only payload, and subscribers identify the device by it.
     */
    public ValidDeviceAddedEvent(String ip) {
        this.ip = ip;
    }

    public String getIp() {
        return ip;
    }
}
