package com.mivino.applibrary.api.events;

import com.mivino.applibrary.api.entities.AccessPointDevice;

/**
 * An access point that was not known before joined the mesh.
 */
public class NewApFoundEvent {
    /**
     * The constructor keeps the reference it is given, so later changes to that device object show
     * through this event.
     */
    private final AccessPointDevice accessPointDevice;

    public NewApFoundEvent(AccessPointDevice accessPointDevice) {
        this.accessPointDevice = accessPointDevice;
    }

    public AccessPointDevice getAccessPointDevice() {
        return accessPointDevice;
    }
}
