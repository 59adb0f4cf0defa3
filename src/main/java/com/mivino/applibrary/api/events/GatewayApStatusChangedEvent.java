package com.mivino.applibrary.api.events;

/**
 * The gateway access point was lost or came back.
 */
public class GatewayApStatusChangedEvent {
    /**
     * True when the access point came back, false when it was lost.
     */
    private final boolean gatewayApAlive;

    public GatewayApStatusChangedEvent(boolean gatewayApAlive) {
        this.gatewayApAlive = gatewayApAlive;
    }

    public boolean isGatewayApAlive() {
        return gatewayApAlive;
    }
}
