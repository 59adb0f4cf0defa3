package com.mivino.applibrary.api.events;

/**
 * An SSDP reply named the root description URL of a device; the IP is the reply's source address.
 */
public class RootDescUrlFoundEvent {
    private final String rootDescXml;
    private final String rootDeviceIp;

    public RootDescUrlFoundEvent(String rootDescXml, String rootDeviceIp) {
        this.rootDescXml = rootDescXml;
        this.rootDeviceIp = rootDeviceIp;
    }

    /**
     * Returns the URL of the root description, not its content.
     */
    public String getRootDescXml() {
        return rootDescXml;
    }

    public String getRootDeviceIp() {
        return rootDeviceIp;
    }
}
