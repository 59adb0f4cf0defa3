package com.mivino.applibrary.api.events;

/**
 * An SSDP reply named the root description URL of a device; the IP is the reply's source address.
 */
public class RootDescUrlFoundEvent {
    private final String rootDescUrl;
    private final String rootDeviceIp;

    /**
     * The URL comes first, then the IP. Both are Strings, so swapped arguments compile without
     * complaint.
     */
    public RootDescUrlFoundEvent(String rootDescUrl, String rootDeviceIp) {
        this.rootDescUrl = rootDescUrl;
        this.rootDeviceIp = rootDeviceIp;
    }

    /**
     * Returns the URL of the root description.
     */
    public String getRootDescUrl() {
        return rootDescUrl;
    }

    public String getRootDeviceIp() {
        return rootDeviceIp;
    }
}
